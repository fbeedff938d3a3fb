/*
 * Draws the two end screens of a game session from a GameRunnerUiState: a summary after a pass and
 * a checkout barrier after a fail. The summary pairs gamesOrder with results by position and hands
 * Continue straight to its caller. The barrier offers a TickPass through
 * GameRunnerViewModel.useTickPass with a callback, or the recovery game through
 * startColorTapRecovery, and calls onDone only once the view model reports the escape complete.
 */
package com.valbeno.alarm

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.theme.CheckoutCallback
import app.game.GameResult
import app.game.GameRunnerUiState
import app.game.GameRunnerViewModel

/** The summary after a passed session: each game's result, the coins earned and the time taken. */
@Composable
fun SessionSummary(state: GameRunnerUiState, onContinue: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().background(Color(0xFFE8F1FC)).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text("Session Passed!", color = Color(0xFF1A237E), fontSize = 26.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(8.dp))
        // Example: 2 of 3 games passed, from totalPassed and the size of gamesOrder.
        Text("${state.totalPassed} of ${state.gamesOrder.size} games passed", color = Color(0xFF5C6B8A), fontSize = 14.sp)
        Spacer(modifier = Modifier.height(24.dp))
        Column(
            modifier = Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(16.dp)).padding(16.dp)
        ) {
            // Rows follow gamesOrder; a game with no result at its index shows a dash.
            state.gamesOrder.forEachIndexed { index, type ->
                Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                    // The enum name with each underscore turned into a space.
                    Text(type.name.replace('_', ' '), color = Color(0xFF1A237E), fontSize = 14.sp)
                    val result = state.results.getOrNull(index)
                    Text(
                        result?.name ?: "-",
                        color = if (result == GameResult.PASSED) Color(0xFF2E7D32) else Color(0xFFDC2626),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(2131165202), contentDescription = "Coins", modifier = Modifier.size(24.dp))
            Spacer(modifier = Modifier.width(8.dp))
            // Shows the coins earned and the total balance, e.g. +20 coins  (balance 140).
            Text("+${state.coinsEarned} coins  (balance ${state.totalCoinBalance})", color = Color(0xFF1A237E), fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The time arrives already formatted in the state.
        Text("Time taken ${state.timeTakenFormatted}", color = Color(0xFF5C6B8A), fontSize = 14.sp)
        Spacer(modifier = Modifier.height(24.dp))
        // Continue does nothing here but call onContinue.
        Button(onClick = onContinue, modifier = Modifier.fillMaxWidth()) {
            Text(text = "Continue", fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/** The checkout barrier after a failed session: use a TickPass, or play the Colour Tap recovery game. */
@Composable
fun CheckoutBarrier(state: GameRunnerUiState, viewModel: GameRunnerViewModel, onDone: () -> Unit) {
    val context = LocalContext.current
    // Remembered across recompositions; it blocks the TickPass button while a checkout is in
    // flight.
    val busy = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxSize().background(Color(0xFFE8F1FC)).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text("Session Failed!", color = Color(0xFFDC2626), fontSize = 26.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            "${state.totalPassed} of ${state.gamesOrder.size} games passed. Choose how to dismiss your alarm.",
            color = Color(0xFF5C6B8A), fontSize = 14.sp, textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(24.dp))
        Button(
            onClick = {
                busy.value = true
                viewModel.useTickPass(object : CheckoutCallback {
                    // An error clears busy, so the user can try again or choose recovery, and
                    // shows the message.
                    override fun onCheckoutError(message: String) {
                        busy.value = false
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                    }
                    // On success busy stays true, and onDone hands control back to the caller.
                    override fun onEscapeComplete() = onDone()
                })
            },
            enabled = !busy.value,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = Color.White)
        ) {
            if (busy.value) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color(0xFF1A237E), strokeWidth = 2.dp)
            } else {
                Image(painter = painterResource(2131165294), contentDescription = "TickPass", modifier = Modifier.size(32.dp))
                Spacer(modifier = Modifier.width(12.dp))
                // The count in the label comes from the state, so it changes only when the view
                // model updates it.
                Text("Use 1 TickPass (Have: ${state.tickPassCount})", color = Color(0xFF1A237E), fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        // Recovery starts in the view model without touching busy or calling onDone.
        Button(onClick = { viewModel.startColorTapRecovery() }, modifier = Modifier.fillMaxWidth()) {
            Text("Play Color Tap Recovery Game", fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
    }
}
