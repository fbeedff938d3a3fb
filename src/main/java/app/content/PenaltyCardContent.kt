/*
 * Draws the penalty summary card and lets the user acknowledge it. While composing, the card reads
 * the escape count from PenaltySummaryActivity. The button starts PenaltyClearCoroutine in the
 * activity's lifecycle scope, so that work is cancelled if the activity is destroyed.
 */
package app.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import app.alarm.ui.PenaltyClearCoroutine
import com.valbeno.alarm.PenaltySummaryActivity
import kotlinx.coroutines.launch

/**
 * The penalty summary card (PenaltyComposables kind 3 written back): warning image, the escape
 * message, the current escape count and the acknowledge button.
 */
class PenaltyCardContent(private val activity: PenaltySummaryActivity, private val kind: Int) {
    @Composable
    fun invoke(scope: ColumnScope) {
        // cardPadding also sets the button's corner size, and sectionSpacing the gap above it.
        val cardPadding = 24.dp
        val sectionSpacing = 28.dp
        // Horizontal padding uses cardPadding and vertical padding uses sectionSpacing, so
        // changing either value also moves the card's inner edges.
        Column(
            modifier = Modifier.padding(horizontal = cardPadding, vertical = sectionSpacing),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A raw resource id, which stays correct only while the build's resource table gives
            // this number to the same drawable.
            Image(painterResource(2131165299), "Penalty Warning", Modifier.size(90.dp))
            // The message text, including its number, is fixed and does not follow escapeCount.
            Text(
                "You escaped last time!\n+4 escapes added",
                color = Color(0xFF0F2552),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 28.sp
            )
            Spacer(Modifier.height(12.dp))
            // Read during composition, so the card shows the count as of that composition; a count
            // of 7, for example, prints "Current escape count: 7".
            Text(
                "Current escape count: " + activity.escapeCount.intValue,
                color = Color(0xFF5A6B85),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(sectionSpacing))
            // Every tap launches its own PenaltyClearCoroutine in the activity's scope; repeated
            // taps each start one.
            Button(
                onClick = { activity.lifecycleScope.launch { PenaltyClearCoroutine(activity).invoke() } },
                modifier = Modifier.fillMaxWidth().height(52.dp),
                shape = RoundedCornerShape(cardPadding),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF0F2552))
            ) {
                Text("Acknowledge", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}
