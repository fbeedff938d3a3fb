/*
 * Holds the auth screen's state and starts email sign-in and sign-up work on the IO dispatcher.
 * The actual steps live in top-level coroutine functions that receive this view model and write
 * their results into mutableUiState, which the UI observes through the read-only uiState. State
 * starts at AuthIdle, and the screen's submit handler sets it back to AuthIdle after consuming a
 * result.
 */
package auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import usecase.SignInWithGoogleUseCase
import app.alarm.repository.AuthRepository
import app.alarm.repository.UserRepository
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager
import storage.SecureStorage
import com.valbeno.data.remote.models.UserDto
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AuthViewModel(
    val signInWithGoogleUseCase: SignInWithGoogleUseCase,
    val authRepository: AuthRepository,
    val userRepository: UserRepository,
    val supabaseApi: SupabaseApi,
    supabaseClientManager: SupabaseClientManager,
    val secureStorage: SecureStorage
) : ViewModel() {

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Public and a plain JVM field; helpers outside the class, such as submitAuthCoroutine and the
     * sign-up states, assign it directly.
     */
    @JvmField val mutableUiState = MutableStateFlow<AuthUiState>(AuthIdle)
    val uiState: StateFlow<AuthUiState> = mutableUiState.asStateFlow()

    // Any lookup failure counts as "not registered".
    suspend fun checkEmailExists(email: String): Boolean =
        try {
            // A null user means not registered, and so does any thrown exception.
            val user: UserDto? = supabaseApi.getUser(email)
            user != null
        } catch (e: Exception) {
            false
        }

    /** Email sign-in; SignedIn tells the screen whether the user still needs onboarding. */
    fun signIn(email: String, password: String) {
        // Launched in viewModelScope, so the work is cancelled if the view model is cleared before
        // it finishes.
        viewModelScope.launch(ioDispatcher) { signInWithEmailCoroutine(this@AuthViewModel, email, password) }
    }

    /** Email sign-up; the server answers with a confirmation email, not a session. */
    fun signUp(email: String, password: String) {
        viewModelScope.launch(ioDispatcher) { registerUserCoroutine(this@AuthViewModel, email, password) }
    }
}
