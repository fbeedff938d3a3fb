/*
 * Renders one of two layouts, chosen by kind. Kind 0 shows a small spinner while showProgress is
 * set, and otherwise an icon row that offers to spend one TickPass and shows the current count.
 * Every other kind shows caller-supplied content in a scrolling column, with a character image
 * aligned to the bottom-right of a surrounding Box. The meaning of tickPassCount changes with
 * kind, so callers pass a count for kind 0 and a drawable id for the other kinds.
 */
package app.game2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util2.IconWithLabel

@Composable
fun TickPassContent(
    kind: Int,
    tickPassCount: Int,
    showProgress: MutableState<Boolean>,
    content: @Composable ColumnScope.() -> Unit
) {
    when (kind) {
        0 -> {
            // Reading showProgress.value during composition makes this branch recompose when the
            // flag changes, which swaps the spinner and the row.
            if (showProgress.value) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = Color.f,
                    strokeWidth = 2.dp
                )
            } else {
                Row(
                    horizontalArrangement = Arrangement.d,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconWithLabel(
                        painterId = painterResource(2131165294),
                        label = "TickPass",
                        modifier = Modifier.size(32.dp)
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    // For a count of 2 the label reads Use 1 TickPass (Have: 2).
                    Text(
                        text = "Use 1 TickPass (Have: $tickPassCount)",
                        color = Color.f,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.p
                    )
                }
            }
        }

        else -> {
            // The Box lets the image overlay the column instead of stacking below it.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopCenter
            ) {
                // The scroll state is remembered, so the scroll position survives recomposition.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    content()
                    // Space at the end of the column gives the bottom-aligned image room, so it
                    // overlaps less of the last content.
                    Spacer(modifier = Modifier.height(60.dp))
                }
                // Here tickPassCount carries the drawable id of the character image
                IconWithLabel(
                    painterId = painterResource(tickPassCount),
                    label = "Brain Character",
                    modifier = Modifier
                        .height(80.dp)
                        .align(Alignment.BottomEnd)
                        .padding(end = 8.dp, bottom = 8.dp)
                )
            }
        }
    }
}
