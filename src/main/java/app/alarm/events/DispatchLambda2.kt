/*
 * Runs one of several UI actions chosen by caseId, casting receiver and payload to whatever that
 * case needs. The actions are showing a rewarded ad, opening exact-alarm settings, forwarding an
 * alarm or string to a callback, deleting a pending alarm, applying a recovery-game penalty,
 * starting a pass purchase, or logging out. Slow work goes to the relevant view model's scope, and
 * the penalty and purchase run with NonCancellable on the IO dispatcher.
 */
package app.alarm.events

import adapters.CallbackAdapter
import ads.AdsViewModel
import ads.RewardGrantLambda
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.alarm.ui.AlarmSession
import app.game.GameRunnerViewModel
import app.game.RecoveryPenaltyRunner
import app.profile.performLogout
import app.profile.PurchaseOption
import app.profile.purchaseTickPassCoroutine
import app.profile.ProfileViewModel
import com.valbeno.app.DashboardViewModel
import com.valbeno.app.deleteAlarm
import com.valbeno.domain.model.Alarm
import io.github.jan.supabase.gotrue.auth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState

/**
 * The types of receiver and payload depend on caseId; a mismatched pair makes the casts throw
 * ClassCastException.
 */
class DispatchLambda2(val caseId: Int, val receiver: Any?, val payload: Any?) :
    Function0<Any?> {

    override fun invoke(): Any? {
        when (caseId) {
            3 -> {
                // walk the context wrappers up to the hosting activity
                var context = receiver as Context
                var activity: Activity? = null
                // The walk ends at the first Activity or at a Context that is not a wrapper; in
                // the latter case activity stays null and the whole ad flow is skipped.
                while (true) {
                    if (context !is ContextWrapper) {
                        break
                    }
                    if (context is Activity) {
                        activity = context
                        break
                    }
                    context = context.baseContext
                }
                if (activity != null) {
                    val viewModel = payload as AdsViewModel
                    val mutableStateFlow = viewModel.mutableState
                    // A positive cooldown makes this case a silent no-op.
                    if (mutableStateFlow.value.cooldownSeconds <= 0) {
                        val uid = viewModel.clientManager.supabaseClient.auth.currentUserOrNull()?.id
                        // Taking the larger of the in-memory and stored counts keeps a reset UI
                        // state from bypassing the limit: state 3 and storage 10 gives 10, so the
                        // limit message is shown.
                        if (maxOf(
                                mutableStateFlow.value.dailyAdsWatched,
                                viewModel.secureStorage.getDailyAdsCount(uid)
                            ) >= 10
                        ) {
                            // The count is pinned at 10 even if either source reported more.
                            mutableStateFlow.update {
                                it.copy(
                                    dailyAdsWatched = 10,
                                    errorMessage = "Daily limit reached (10/10). Resets tomorrow at midnight!"
                                )
                            }
                        } else {
                            // Earlier messages are cleared so stale text doesn't show alongside
                            // the new attempt.
                            mutableStateFlow.update {
                                it.copy(successMessage = null, errorMessage = null)
                            }
                            val adManager = viewModel.rewardedAdManager
                            if (adManager.rewardedAd != null) {
                                mutableStateFlow.update {
                                    it.copy(isAdLoading = true)
                                }
                                val onRewardEarned = RewardGrantLambda(viewModel, 0)
                                val onAdUnavailable = RewardGrantLambda(viewModel, 1)
                                val rewardedAd = adManager.rewardedAd
                                // The field is read again before use; when it is null, the
                                // unavailable callback runs instead of show.
                                if (rewardedAd != null) {
                                    rewardedAd.show(activity, CallbackAdapter(onRewardEarned, 1))
                                    // Each loaded ad is shown once, then dropped and a new one
                                    // requested for the next tap.
                                    adManager.rewardedAd = null
                                    adManager.loadAd()
                                } else {
                                    Log.e("AdMob", "Rewarded ad not ready")
                                    onAdUnavailable.invoke()
                                }
                            } else {
                                // With no ad loaded, the user sees an error and a load starts so a
                                // later tap can succeed.
                                mutableStateFlow.update {
                                    it.copy(errorMessage = "Ad not available right now. Please try again later.")
                                }
                                adManager.loadAd()
                            }
                        }
                    }
                }
                return Unit
            }

            4 -> {
                (payload as MutableState<Boolean>).value = false
                if (Build.VERSION.SDK_INT >= 31) {
                    var intent = Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM")
                    (receiver as Context).startActivity(intent)
                }
                return Unit
            }

            12 -> {
                (receiver as (Alarm) -> Unit)(payload as Alarm)
                return Unit
            }

            13 -> {
                // The pending alarm is taken and cleared before the delete launches, so a repeated
                // call finds null and does nothing.
                val pendingAlarm = payload as MutableState<Alarm?>
                val alarm = pendingAlarm.value
                pendingAlarm.value = null
                if (alarm != null) {
                    val viewModel = receiver as DashboardViewModel
                    viewModel.viewModelScope.launch { deleteAlarm(viewModel, alarm) }
                }
                return Unit
            }

            17 -> {
                val viewModel = receiver as GameRunnerViewModel
                val context = payload as Context
                val state = viewModel.stateFlow.value
                val uid = state.uid
                // A blank uid or an already-handled failure stops the penalty here.
                if (uid.isNotBlank() && !viewModel.rageQuitHandled) {
                    // If claimPenalty returns false, another handler already owns this failure, so
                    // only a log line is written.
                    if (!AlarmSession.claimPenalty("")) {
                        Log.d(
                            "SESSION",
                            "Recovery game failure already claimed by another handler \u2014 skipping duplicate"
                        )
                    } else {
                        // The flag is set before the jobs are cancelled, so later calls stop at
                        // the check above.
                        viewModel.rageQuitHandled = true
                        viewModel.cancelPenaltyJob()
                        viewModel.cancelGracePeriodJob()
                        AlarmSession.endSession()
                        Log.d("SESSION", "Recovery game failed due to timer timeout \u2014 uid: $uid")
                        // NonCancellable keeps the penalty run alive when the view model scope is
                        // cancelled.
                        viewModel.viewModelScope.launch(
                            Dispatchers.IO + NonCancellable,
                            block = { RecoveryPenaltyRunner(context, viewModel, state.alarmId, uid).run() }
                        )
                    }
                }
                return Unit
            }

            18 -> {
                val option = payload as PurchaseOption
                val title = option.title
                val viewModel = receiver as ProfileViewModel
                val id = viewModel.supabaseClientManager.supabaseClient.auth.currentUserOrNull()?.id
                // A purchase needs a signed-in user; without one the tap is ignored.
                if (id != null) {
                    val uiState = viewModel.uiState
                    // tickPassId works as an in-progress marker: it is set to the option title
                    // before launching, so repeat taps are ignored while it is non-null.
                    if (uiState.value.tickPassId == null) {
                        uiState.update {
                            it.copy(tickPassId = title)
                        }
                        viewModel.viewModelScope.launch(
                            Dispatchers.IO + NonCancellable,
                        ) { viewModel.purchaseTickPassCoroutine(option.cost, id, option.amount) }
                    }
                }
                return Unit
            }

            19 -> {
                // The state value must be a String or null, or the cast throws.
                val value = (payload as MutableState<*>).value as String?
                (receiver as (String?) -> Unit).invoke(value)
                return Unit
            }

            20 -> {
                val viewModel = receiver as ProfileViewModel
                val onLoggedOut = payload as () -> Unit
                // Logout runs on the IO dispatcher and hands onLoggedOut to performLogout.
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                ) { viewModel.performLogout(onLoggedOut) }
                return Unit
            }

        }
        // Any caseId not matched above does nothing.
        return Unit
    }
}
