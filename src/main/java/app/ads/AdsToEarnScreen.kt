/*
 * Draws the rewarded-ads screen from the view model's UI state. A card shows the coin balance, or
 * a spinner while it loads. Below it come the daily-limit text, the watch button and any success
 * or error message. Pressing the button dispatches case 3 of DispatchLambda2 with the context and
 * view model. The button's content comes from AdButtonContent, which gets the limit and cooldown
 * flags computed here.
 */
package app.ads

import ads.AdButtonContent
import ads.AdsViewModel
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
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.alarm.events.DispatchLambda2
import app.profile.colorAccent
import app.profile.colorBackground
import app.profile.SubScreenTopBar
import app.profile.colorSecondary
import com.valbeno.R

/**
 * Rewarded ads for coins: the balance, today's count and the watch button (DispatchLambda2 case 3:
 * +10 coins an ad, 10 a day, a 5-second cooldown between ads).
 */
@Composable
fun AdsToEarnScreen(onBack: () -> Unit, viewModel: AdsViewModel? = null) {
    // A view model passed in is used as is; only when it is null does Hilt provide one scoped to
    // the current owner.
    val adsViewModel = viewModel ?: hiltViewModel<AdsViewModel>()
    // Collecting as state makes the screen recompose each time uiState emits.
    val adState = adsViewModel.uiState.collectAsState()
    val state = adState.value
    val context = LocalContext.current
    // The limit counts as reached once the count equals the maximum, for example 10 of 10; any
    // larger count also counts.
    val dailyLimitReached = state.dailyAdsWatched >= state.maxDailyAds
    // Any positive number of remaining seconds counts as cooldown; zero or a negative value does
    // not.
    val cooldownActive = state.cooldownSeconds > 0
    Column(modifier = Modifier.fillMaxSize().background(colorBackground)) {
        SubScreenTopBar("Ads to Earn Coins", onBack)
        Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(24.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(20.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(painterResource(R.drawable.ic_coin), contentDescription = "Coins", modifier = Modifier.size(40.dp))
                    Spacer(modifier = Modifier.width(12.dp))
                    // The spinner replaces only the number; the coin image stays in place.
                    if (state.isLoadingBalance) {
                        CircularProgressIndicator(modifier = Modifier.size(24.dp), color = colorAccent)
                    } else {
                        Text(state.coinBalance.toString(), fontSize = 32.sp, fontWeight = FontWeight.Bold, color = colorAccent)
                    }
                }
            }
            // The ad limit in this text comes from state, but the 10 coins per ad is fixed text.
            Text(
                "Watch an ad to earn 10 coins, up to ${state.maxDailyAds} ads a day.",
                fontSize = 15.sp,
                color = colorSecondary,
                textAlign = TextAlign.Center,
            )
            // Only isAdLoading disables the button. The limit and cooldown flags change only its
            // content, so a press still reaches DispatchLambda2 in those cases.
            Button(
                onClick = { DispatchLambda2(3, context, adsViewModel).invoke() },
                enabled = !state.isAdLoading,
                modifier = Modifier.fillMaxWidth().height(56.dp),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = colorAccent, disabledContainerColor = Color(0xFF9E9E9E)),
            ) {
                // AdButtonContent receives the State object itself, not the value read from it.
                AdButtonContent(dailyLimitReached, cooldownActive, adState)
            }
            // Success and error messages can both appear at once, with success above error.
            state.successMessage?.let {
                Text(it, fontSize = 15.sp, color = Color(0xFF2E7D32), textAlign = TextAlign.Center)
            }
            state.errorMessage?.let {
                Text(it, fontSize = 15.sp, color = Color(0xFFC62828), textAlign = TextAlign.Center)
            }
        }
    }
}
