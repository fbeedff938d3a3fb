/*
 * Renders the inner content of an overlay button, choosing one of four layouts from a fixed kind
 * and a Boolean state that the caller owns and flips. Each branch reads flag.value while
 * composing, so a change to it recomposes the button into the matching spinner, label or toggle
 * text.
 */
package app.alarm.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.singleton.AlarmMapper
import app.singleton.isCreateAccount

/**
 * Draws button content chosen by kind. flag serves as a busy flag for kind 0
 * and the fallback kind, as a toggle for kind 1, and as input to AlarmMapper for kind 2.
 */
class AlarmOverlayButtons(
    private val flag: MutableState<Boolean>,
    private val kind: Int,
) {
    @Composable
    operator fun invoke(
        rowScope: RowScope,
    ) {
        when (kind) {
            0 -> {
                // While flag is true, a spinner replaces the whole icon-and-label row, so
                // no text shows until it turns false.
                if (flag.value) {
                    // The spinner is 20dp, a little smaller than the 24dp icon badge it replaces.
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = Color(0xFF1A56DB),
                        strokeWidth = 2.dp,
                    )
                } else {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // This is a 24dp filled blue circle with the 16dp white play arrow centred
                        // in it, so the arrow keeps a (24 - 16) / 2 = 4dp margin on each side.
                        Box(
                            modifier = Modifier
                                .size(24.dp)
                                .background(Color(0xFF1A56DB), CircleShape),
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                imageVector = Icons.Filled.PlayArrow,
                                contentDescription = "Play",
                                modifier = Modifier.size(16.dp),
                                tint = Color.White,
                            )
                        }
                        Text(
                            text = "Start Task",
                            color = Color(0xFF1A56DB),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }

            1 -> {
                // The button holds no state of its own, so this text changes between Hide and Show
                // only when the caller flips flag.
                Text(text = if (flag.value) "Hide" else "Show", fontSize = 12.sp)
            }

            2 -> {
                // AlarmMapper.isCreateAccount is given the whole state object rather than
                // flag.value. A true result gives Create Account and false gives Sign In with
                // Email.
                val isCreate = AlarmMapper.isCreateAccount(flag)
                Text(
                    text = if (isCreate) "Create Account" else "Sign In with Email",
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                )
            }

            else -> {
                // Any kind other than 0, 1 or 2, such as 3 or -1, lands here. Like kind 0, it
                // swaps the label for a spinner while flag is true, but the spinner is white and
                // the label is plain Continue text.
                if (flag.value) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = Color.White,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(text = "Continue", fontSize = 16.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}
