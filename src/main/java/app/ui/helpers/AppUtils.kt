/*
 * Gathers static helpers that share no state: string and number formatting, the alarm-time
 * arithmetic, and the Compose screen that runs a game session. The alarm helpers build on each
 * other: findAlarmConflict turns times into minutes of the day with toMinutesOfDay, checks
 * distances on a 1440-minute circle, and renders suggestions with formatMinutesAsTime. GameScreen
 * reads the view model's uiState and picks what to draw from its state. Each game reports back
 * through view-model callbacks, which drive the next state.
 */
package app.ui.helpers


import androidx.compose.material3.Text


import androidx.compose.runtime.Composer









import com.valbeno.domain.model.Alarm


import app.game.GameRunnerViewModel

import app.game2.InactivityTimerCoroutine
import app.game2.StartSessionContinuation
import app.game2.CollectFlowContinuation


import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow











import androidx.compose.ui.Modifier

import androidx.compose.ui.text.font.FontWeight

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.alarm.events.DispatchLambda2
import app.game.GameResult
import app.game.GameState
import app.game.GameType
import app.memory.ui.CopycatScreen
import app.game2.MemoryMatchGame
import app.game2.StroopGame
import app.game2.TowerBuilderGame
import app.game2.AscendingOrderGame
import app.util2.ColourTapGame
import com.valbeno.alarm.CheckoutBarrier
import com.valbeno.alarm.SessionSummary
import kotlinx.coroutines.channels.Channel

abstract class AppUtils {

    companion object {


        /**
         * Merges [first] and [second] by alternating characters.
         * - If [first].length == [second].length: result = first[0], second[0], first[1], second[1], ...
         * - If [first].length == [second].length + 1: the last char of [first] ends the result
         *   - e.g., interleave("abc", "de") → "adbec"
         * - Otherwise throws IllegalArgumentException.
         */
        @JvmStatic
        fun interleave(first: String, second: String): String {
            val diff = first.length - second.length
            if (diff !in 0..1) throw IllegalArgumentException("Invalid input received")
            // The capacity is the exact output length, so the builder never has to grow.
            return buildString(first.length + second.length) {
                for (i in first.indices) {
                    append(first[i])
                    // This only guards the last index when first is one character longer; for equal
                    // lengths it is always true.
                    if (second.length > i) {
                        append(second[i])
                    }
                }
            }
        }


        @JvmStatic
        fun formatOneDecimal(f: Float): String {
            val decimals = Math.max(1, 0)
            // decimals is 1, so the scale factor is 10 and one decimal place is kept.
            val scale = 10.0.pow(decimals.toDouble()).toFloat()
            val scaled = f * scale
            val truncated = scaled.toInt()
            // Rounds half up on the scaled value, e.g. 1.26 gives 12.6, truncated 12, fraction
            // 0.6, so 13 / 10 = 1.3. For negatives toInt truncates toward zero, so -1.26 gives
            // -12.6, then -12, and the fraction -0.6 keeps it at -1.2.
            val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / scale

            return if (decimals > 0) {
                // Float.toString output, so whole numbers come out as "3.0".
                rounded.toString()
            } else {
                rounded.toInt().toString()
            }
        }



        // Returns the value (1..3) whose ordinal is [ordinal], or 1 when none matches.
        @JvmStatic
        fun resultFromOrdinal(ordinal: Int): Int {
            val values = intArrayOf(1, 2, 3)

            // Maps ordinal 0, 1 and 2 to 1, 2 and 3. Any other ordinal, such as -1 or 5, falls
            // through to the default of 1.
            for (index in 0 until values.size) {
                val value = values[index]
                if (value - 1 == ordinal) {
                    return value
                }
            }
            return 1
        }

        /**
         * The game session screen (GameRunnerScreen): loading, the current game by index, the
         * summary, the checkout barrier and the Colour Tap recovery game. [onWin] closes it from
         * the summary, [onFail] when the view model asks the screen to finish.
         */
        @Composable
        fun GameScreen(
            onWin: () -> Unit,
            onFail: () -> Unit,
            alarmId: String,
            viewModel: GameRunnerViewModel,
            onRageQuitDetected: () -> Unit,
        ) {
            // An enabled handler with an empty body consumes the system back press, so back does
            // nothing on this screen.
            BackHandler(enabled = true) {}
            val uiState by viewModel.uiState.collectAsState()
            val context = LocalContext.current
            // The alarm id is the effect key, so the session start is tied to it.
            LaunchedEffect(alarmId) { StartSessionContinuation(viewModel, alarmId).invoke(this) }
            // A constant key launches this collector once and keeps it for as long as GameScreen
            // stays composed. It is not restarted when the state changes.
            LaunchedEffect(true) { CollectFlowContinuation(viewModel, context, onFail).run() }
            when (uiState.state) {
                GameState.LOADING -> Box(
                    modifier = Modifier.fillMaxSize().background(Color(0xFFE8F1FC)),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        CircularProgressIndicator(color = Color(0xFF1A56DB))
                        Spacer(modifier = Modifier.height(16.dp))
                        // An empty games list means the session is still being created. Otherwise
                        // the loading state is taken as a save in progress.
                        Text(
                            if (uiState.gamesOrder.isEmpty()) "Creating Game Session..." else "Saving progress...",
                            color = Color(0xFF1A237E),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
                // An index outside the games list shows nothing.
                GameState.GAME_ACTIVE -> when (uiState.gamesOrder.getOrNull(uiState.currentGameIndex)) {
                    GameType.MEMORY_MATCH -> MemoryMatchGame(viewModel::onGameResult)
                    // Both Stroop difficulties use the same composable and the same callbacks.
                    GameType.STROOP_MEDIUM, GameType.STROOP_HARD -> StroopGame(viewModel::updateStroopStreak, viewModel::onGameResult)
                    GameType.TOWER_BUILDER -> TowerBuilderGame(viewModel::updateTowerBuilderStreak, viewModel::onGameResult)
                    // The pass and time-up callbacks are mapped onto GameResult.PASSED and
                    // GameResult.FAILED, so this game feeds the same onGameResult path as the
                    // others.
                    GameType.ASCENDING_ORDER -> AscendingOrderGame(
                        "Ascending Order", uiState.totalBubbles, {},
                        onPassed = { viewModel.onGameResult(GameResult.PASSED) },
                        onTimeUp = { viewModel.onGameResult(GameResult.FAILED) },
                        onWrongTap = viewModel::updateAscendingOrderWrongTap,
                        onPenaltyBubble = viewModel::updateAscendingOrderPenaltyBubble,
                    )
                    GameType.COPYCAT -> CopycatScreen.CopycatScreen(uiState.sessionId, viewModel::updateCopycatCorrectCount, viewModel::onGameResult)
                    null -> {}
                }
                GameState.SESSION_COMPLETE -> SessionSummary(uiState, onWin)
                GameState.CHECKOUT_BARRIER -> {
                    // Unit as the key: the inactivity timer is tied to the barrier being shown.
                    LaunchedEffect(Unit) { InactivityTimerCoroutine(viewModel, context).invoke(this, null) }
                    CheckoutBarrier(uiState, viewModel, onWin)
                }
                GameState.COLOR_TAP_RECOVERY -> {
                    // remember keeps one channel across recompositions, so the LaunchedEffect
                    // keyed on it is not restarted. Its for loop suspends until the game sends a
                    // sequence, then hands each one to the view model.
                    val results = remember { Channel<List<String>>() }
                    LaunchedEffect(results) { for (sequence in results) viewModel.completeColorTapRecoveryGame(sequence) }
                    ColourTapGame(
                        "Colour Tap", emptyList(), results,
                        onTimeUp = { DispatchLambda2(17, viewModel, context).invoke() },
                        onClose = {},
                    )
                }
            }
        }



        @JvmStatic
        fun findAlarmConflict(
            hour: Int,
            minute: Int,
            isAm: Boolean,
            activeAlarms: List<Alarm>,
            editingAlarmId: String?
        ): Triple<Boolean, String?, String?> {
            val minuteOfDay = toMinutesOfDay(hour, minute, isAm)
            // Keeps only active alarms, minus the alarm being edited, so an alarm never conflicts
            // with its own old time.
            val others = activeAlarms.filter { !(it.isActive && it.id == editingAlarmId) && it.isActive }
            if (others.isEmpty()) return Triple(false, null, null)
            // Uses the circular distance, so 11:58 PM and 12:03 AM count as 5 minutes apart.
            val overlapping = others.any { min(abs(minuteOfDay - toMinutesOfDay(it.hour, it.minute, it.isAm)), 1440 - abs(minuteOfDay - toMinutesOfDay(it.hour, it.minute, it.isAm))) < 10 }
            if (!overlapping) return Triple(false, null, null)
            // Walks back one minute at a time to the nearest minute at least 10 minutes from every
            // alarm. With an alarm at 7:00 AM (420) and a request for 7:05 AM (425), this stops at
            // shift 15, which is 410 or 6:50 AM.
            var shift = 1
            while (shift < 1440) {
                // Kotlin's % keeps the dividend's sign, so the second modulo brings negative
                // minutes back into 0..1439.
                val earlier = ((minuteOfDay - shift) % 1440 + 1440) % 1440
                if (!others.conflictsWith(earlier)) break else shift++
            }
            var shiftLater = 1
            // The same search forward: in the example above, shift 5 gives 430, or 7:10 AM, since
            // a distance of exactly 10 is allowed. If every minute conflicts, the shift reaches
            // 1440 and the suggestion is the requested time itself.
            while (shiftLater < 1440) {
                val later = (minuteOfDay + shiftLater) % 1440
                if (!others.conflictsWith(later)) break else shiftLater++
            }
            // Returns whether there is a conflict, then the earlier and later suggestions as
            // formatted times. Both are null when there is no conflict.
            return Triple(true, formatMinutesAsTime((minuteOfDay - shift + 1440) % 1440), formatMinutesAsTime((minuteOfDay + shiftLater) % 1440))
        }

        // True when an alarm lies less than 10 minutes (circularly) from the given minute of day.
        private fun List<Alarm>.conflictsWith(minutes: Int): Boolean =
            any { abs(minutes - toMinutesOfDay(it.hour, it.minute, it.isAm)).let { d -> min(d, 1440 - d) < 10 } }


        @JvmStatic
        fun formatMinutesAsTime(minutes: Int): String {
            // Normalises any integer first, e.g. -30 becomes 1410, which is 23:30 and prints as
            // "11:30 PM".
            val minuteOfDay = (minutes % 1440 + 1440) % 1440
            var hour = minuteOfDay / 60
            val minute = minuteOfDay % 60
            val isMorning = hour < 12
            // Midnight hour 0 prints as 12 AM and hour 12 stays 12 PM. The period was taken from
            // the 24-hour value before this step.
            hour = if (hour == 0) 12 else if (hour > 12) hour - 12 else hour
            val period = if (isMorning) "AM" else "PM"
            // String.format uses the default locale, so digits follow the device's locale.
            return String.format("%d:%02d %s", *arrayOf<Any>(hour, minute, period))
        }

        @JvmStatic
        fun toMinutesOfDay(hour: Int, minute: Int, isAm: Boolean): Int {
            var hour24 = hour
            // An hour of 12 or more with PM skips this block and is used as-is, so 13 with PM
            // stays 13.
            if (hour24 < 12 || isAm) {
                // With AM, 12 becomes 0 and 13 or more loses 12.
                if (hour24 >= 12 && isAm) {
                    hour24 = if (hour24 != 12) hour24 - 12 else 0
                } else if (!isAm) {
                    // Here the hour is below 12 and PM, so 7 PM becomes 19.
                    hour24 = if (hour24 == 12) 12 else hour24 + 12
                } else if (hour24 == 12) {
                    hour24 = 0
                }
            }
            // The hour is reduced mod 24 before multiplying, e.g. 7 PM 15 gives 19 * 60 + 15 =
            // 1155 and 12 AM 30 gives 30.
            return hour24 % 24 * 60 + minute
        }

    }
}
