/*
 * Builds the penalty summary screen as three nested layers selected by kind. Any kind other than 0
 * or 1 applies the light AppTheme and renders kind 1, kind 1 fills the screen with a pale blue
 * Surface and renders kind 0, and kind 0 draws the actual content. The same activity is passed
 * down unchanged, and kind 0 switches on activity.showPenalty between a centred spinner and a
 * summary card.
 */
package app.alarm.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.content.PenaltyCardContent
import app.theme.AppTheme
import com.valbeno.alarm.PenaltySummaryActivity

class PenaltySummaryContent(
    private val activity: PenaltySummaryActivity,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // True shows only the spinner and no card, so the card appears only once
                // showPenalty reads false.
                if (activity.showPenalty.value) {
                    // Wait screen ONLY
                    Box(
                        modifier = Modifier
                            .fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            color = Color(0xFF0F2552)
                        )
                    }
                } else {
                    // Normal summary UI
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(20.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The card takes 92% of the width left after the 20dp padding on each
                        // side. On a 400dp wide screen it is (400 - 40) * 0.92 = 331.2dp wide.
                        Card(
                            modifier = Modifier.fillMaxWidth(0.92f),
                            shape = RoundedCornerShape(28.dp),
                            colors = CardDefaults.cardColors(containerColor = Color.White),
                            elevation = CardDefaults.cardElevation(defaultElevation = 6.dp),
                        ) {
                            // The card body comes from PenaltyCardContent with kind 3, which is
                            // given the card's column scope as its receiver.
                            PenaltyCardContent(activity, 3).invoke(this)
                        }
                    }
                }
            }

            1 -> {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = Color(0xFFD6E6FA),
                ) {
                    PenaltySummaryContent(activity, 0).invoke()
                }
            }

            else -> {
                AppTheme(darkTheme = false) {
                    PenaltySummaryContent(activity, 1).invoke()
                }
            }
        }
    }
}
