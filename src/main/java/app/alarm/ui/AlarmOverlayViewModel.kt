/*
 * Backs the alarm overlay with a state flow (tick pass count, header text, loading flag) and a
 * one-shot event flow for navigation and messages. There are two ways out: startGame asks the
 * screen to open the game, and dismissAlarm spends a tick pass against the remote user record. The
 * shared isStarted flag makes either path ignore repeat taps, and each failed dismissal clears it
 * so the user can try again. A dismissal works through these steps in order: resolve the user id,
 * check connectivity, fetch the user, check the count, decrement it remotely, then record the
 * escape, deactivate the alarm, end the session and navigate home.
 */
package app.alarm.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valbeno.data.remote.models.EscapeEventRecord
import dagger.hilt.android.qualifiers.ApplicationContext
import io.github.jan.supabase.gotrue.auth
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager
import app.alarm.repository.AlarmRepository
import app.alarm.repository.UserRepository
import app.alarm.repository.fetchUserProfileSuspend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.SecureStorage
import app.data.DataError
import app.data.DataSuccess

class AlarmOverlayViewModel(
    @ApplicationContext private val context: Context,
    private val supabaseClientManager: SupabaseClientManager,
    private val userRepository: UserRepository,
    private val alarmRepository: AlarmRepository,
    private val secureStorage: SecureStorage
) : ViewModel() {

    private val remoteDataSource = SupabaseApi(supabaseClientManager)
    /**
     * Set before any work is launched and cleared only on dismissal failure paths, so a successful
     * dismissal or a started game keeps further taps ignored.
     */
    private var isStarted = false

    /**
     * The cached count fills the first frame before loadTickPass fetches the remote value.
     */
    private val _uiState = MutableStateFlow(
        OverlayUiState(
            tickPass = secureStorage.tickPassCount(), // cached first
            message = "WAKE UP!",       // default header
            isLoading = false
        )
    )
    val uiState = _uiState.asStateFlow()

    /**
     * With the default settings there is no replay, so an event emitted while nothing collects is
     * lost, not queued.
     */
    private val _events = MutableSharedFlow<AlarmUiEvent>()
    val events = _events.asSharedFlow()

    /**
     * Called when user taps "Start Task" to run the game.
     */
    fun startGame(alarmId: String, alarmSessionId: String) {
        // A second tap, or a tap after a dismissal has started, returns here without emitting
        // anything.
        if (isStarted) return
        isStarted = true
        Log.d("GameRunner", "Start Task tapped - navigating directly to GameRunner")

        viewModelScope.launch {
            startGameTask(this@AlarmOverlayViewModel)
        }
    }

    private suspend fun startGameTask(viewModel: AlarmOverlayViewModel) {
        viewModel.isStarted = true
        viewModel._events.emit(AlarmUiEvent.NavigateToGame)
    }

    fun dismissAlarm(alarmId: String, alarmSessionId: String, onFailure: ((String) -> Unit)?) {
        val online = supabaseClientManager.supabaseClient.auth.currentUserOrNull()
        // This prefers the signed-in session's id and falls back to the stored id, so a cached
        // user can still attempt a dismissal.
        val userId = online?.id ?: secureStorage.getUserId()

        // This check runs before the isStarted guard and does not set the flag, so a missing user
        // never blocks later taps.
        if (userId == null) {
            onFailure?.invoke("No internet connection. Please start task to dismiss alarm offline.")
            return
        }
        if (isStarted) return
        isStarted = true

        // NonCancellable lets the remote decrement and its follow-up steps finish even if
        // viewModelScope is cancelled partway through.
        viewModelScope.launch(Dispatchers.IO + NonCancellable) {
            runTickPassDismiss(userId, alarmId, onFailure)
        }
    }

    /** Dismisses the alarm by spending a tick pass. */
    private suspend fun runTickPassDismiss(
        userId: String,
        alarmId: String,
        onFailure: ((String) -> Unit)?
    ) {
        try {
            // Check internet; a failing check counts as offline
            val hasInternet = try {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                val network = cm?.activeNetwork
                val caps = network?.let { cm.getNetworkCapabilities(it) }
                // Both capabilities are required, so a network that reports internet but has not
                // been validated, such as one behind a captive portal, counts as offline.
                caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true &&
                        caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            } catch (e: Exception) { false }

            if (!hasInternet) {
                isStarted = false
                withContext(Dispatchers.Main) {
                    showErrorTask(onFailure)
                }
                return
            }

            // A thrown fetch error becomes null, which takes the same quiet path as a missing
            // user.
            val userDto = try {
                remoteDataSource.getUser(userId)
            } catch (e: Exception) { null }

            if (userDto == null) {
                isStarted = false
                withContext(Dispatchers.Main) {
                    resetLoadingTask()
                }
                return
            }

            // A count of zero or less never reaches the remote update. The screen goes home and
            // the caller gets the failure text.
            if (userDto.tickPassCount <= 0) {
                isStarted = false
                withContext(Dispatchers.Main) {
                    routeToSetupTask(onFailure)
                }
                return
            }

            // The boolean result picks the branch. The same 2 is written as escapedCount in the
            // record below.
            val updated = remoteDataSource.updateUserEscapeAndTickPass(userId, 2, -1)
            if (updated) {
                // The pass is spent by now: a failed record or delete is only logged, and the
                // session still ends.
                try {
                    remoteDataSource.insertEscapeEventRecord(
                        EscapeEventRecord(
                            uid = userId,
                            escapeType = "tickpass_alarm",
                            escapedCount = 2,
                            coinPenalty = 0
                        )
                    )
                } catch (e: Exception) {
                    Log.w("AlarmOverlayViewModel", "TickPass spent; escape record failed: ${e.message}")
                }
                try {
                    alarmRepository.deactivateAlarm(alarmId)
                } catch (e: Exception) {
                    Log.w("AlarmOverlayViewModel", "TickPass spent; alarm delete failed: ${e.message}")
                }
                // This runs whether or not the two best-effort steps above succeeded.
                AlarmSession.endSession()

                // isStarted stays true here, so the overlay ignores any taps that arrive before
                // the home navigation.
                _uiState.value = _uiState.value.copy(isLoading = false)
                _events.emit(AlarmUiEvent.NavigateToHome)
            } else {
                // If the update reports false, nothing was spent, so the flag is cleared and a
                // retry is allowed.
                isStarted = false
                withContext(Dispatchers.Main) {
                    retryFailure(onFailure)
                }
            }

        } catch (e: Exception) {
            // Any exception after the connectivity check and before the pass is spent is reported
            // as the offline message.
            isStarted = false
            withContext(Dispatchers.Main) {
                noInternetEmitter(onFailure)
            }
        }
    }

    /** Shows error message for offline */
    private fun showErrorTask(onFailure: ((String) -> Unit)?) {
        isStarted = false
        // This is the same text dismissAlarm reports when it has no user id.
        onFailure?.invoke("No internet connection. Please start task to dismiss alarm offline.")
    }

    /** Just resets loading state */
    private fun resetLoadingTask() {
        // Only the loading flag changes. The callback is not called, so the caller hears nothing
        // about a failed user fetch.
        _uiState.value = _uiState.value.copy(isLoading = false)
    }

    /** Handles a user without tick passes */
    private suspend fun routeToSetupTask(onFailure: ((String) -> Unit)?) {
        isStarted = false
        // Navigation is emitted before the failure text reaches the callback.
        _events.emit(AlarmUiEvent.NavigateToHome)
        onFailure?.invoke("Failed. Try again.")
    }

    /** Handles a failed tick pass update */
    private suspend fun retryFailure(onFailure: ((String) -> Unit)?) {
        // The message goes both to event collectors and to the optional callback.
        _events.emit(UiMessage("Failed. Try again."))
        onFailure?.invoke("Failed. Try again.")
    }

    /** Handles unexpected errors during dismissal */
    private suspend fun noInternetEmitter(onFailure: ((String) -> Unit)?) {
        // The offline wording is used even though the cause here is an exception, not a failed
        // connectivity check.
        val msg = "No internet connection. Please start task to dismiss alarm offline."
        _events.emit(UiMessage(msg))
        onFailure?.invoke(msg)
    }

    fun loadAlarmLabel(alarmId: String) {
        viewModelScope.launch {
            try {
                val alarm = alarmRepository.getAlarmById(alarmId)
                if (alarm != null) {
                    // The label wins, then the spoken message, then the default. For example, a
                    // blank label with the message "Meeting" gives "Meeting".
                    val title = when {
                        !alarm.label.isNullOrBlank() -> alarm.label
                        !alarm.ttsMessage.isNullOrBlank() -> alarm.ttsMessage!!
                        else -> "WAKE UP!"
                    }
                    // If the alarm is not found, the current header is kept. Errors are only
                    // logged.
                    _uiState.value = _uiState.value.copy(message = title)
                }
            } catch (e: Exception) {
                Log.e("AlarmOverlayVM", "Error reading alarm label from DB", e)
            }
        }
    }

    fun loadTickPass(userId: String) {
        viewModelScope.launch {
            // Start with cached count so UI isn't empty
            var latest = secureStorage.tickPassCount()
            // The loading flag is raised while the cached count stays visible.
            _uiState.value = _uiState.value.copy(tickPass = latest, isLoading = true)

            when (val res = userRepository.fetchUserProfileSuspend(userId)) {
                is DataSuccess -> {
                    // A success with null data keeps and saves the cached value. For example,
                    // cached 3 and a remote 5 saves and shows 5, while null data saves 3 again.
                    latest = res.data?.tickPass ?: latest
                    secureStorage.saveTickPass(latest)
                    _uiState.value = _uiState.value.copy(tickPass = latest)
                }
                is DataError<*> -> {
                    // A null message becomes empty and so shows nothing. Matching ignores case, so
                    // "PROFILE NOT FOUND" is also silenced.
                    val msg = res.message.orEmpty()
                    // Missing-profile errors are not shown; any other non-blank message is.
                    if (
                        msg.contains("Failed to load profile", true) ||
                        msg.contains("Unable to load profile", true) ||
                        msg.contains("profile not found", true) ||
                        msg.contains("User profile not found", true)
                    ) {
                        // Nothing is shown for a missing profile.
                    } else if (msg.isNotBlank()) {
                        _events.emit(UiMessage(msg))
                    }
                }
            }

            // Both result branches end here, so loading is cleared whether the fetch succeeded or
            // failed.
            _uiState.value = _uiState.value.copy(isLoading = false)
        }
    }
}
