/*
 * Holds the onboarding form state as flows: the typed name and nickname, one error per field, the
 * screen state and a derived submit flag. Each edit stores the text, clears both errors and
 * launches a debounced taken check, cancelling the previous one. createProfile moves the screen to
 * Creating and hands off to the save coroutine.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.alarm.repository.UserRepository
import app.supabase.SupabaseClientManager

/**
 * Onboarding — collect a display name and optional nickname.
 */
class OnboardingViewModel(
    internal val userRepository: UserRepository,
    private val supabaseClientManager: SupabaseClientManager,
) : ViewModel() {

    @JvmField internal val _uiState = MutableStateFlow<OnboardingUiState>(Checking)
    val uiState: StateFlow<OnboardingUiState> = _uiState.asStateFlow()

    internal val _name = MutableStateFlow("")
    val name: StateFlow<String> = _name.asStateFlow()
    internal val _nickname = MutableStateFlow("")
    @JvmField val nickname: StateFlow<String> = _nickname.asStateFlow()
    @JvmField internal val _nameError = MutableStateFlow<String?>(null)
    val nameError: StateFlow<String?> = _nameError.asStateFlow()
    @JvmField internal val _nicknameError = MutableStateFlow<String?>(null)
    val nicknameError: StateFlow<String?> = _nicknameError.asStateFlow()

    /**
     * Nickname is not an input here, so a blank nickname never blocks submit; e.g. name "Ann" with
     * both errors null gives true, while name "  " gives false.
     */
    val canSubmit: StateFlow<Boolean> = combine(_name, _nameError, _nicknameError) { name, nameErr, nickErr ->
        val hasInput = name.isNotBlank()
        hasInput && nameErr == null && nickErr == null
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /** The nickname if one is given, else the name, trimmed. */
    internal fun resolvedName(): String =
        when {
            // Example: nickname " Bo " gives "Bo"; a blank nickname falls back to the name, so
            // name " Ann " gives "Ann".
            _nickname.value.isNotBlank() -> _nickname.value
            else -> _name.value
        }.trim()

    private var checkJob: Job? = null

    /**
     * Clears both errors and checks whether the resolved nickname is already taken.
     */
    fun validateNickname() {
        // Cancelling the pending check first means a lookup for older text, still in its
        // half-second delay or its request, cannot set an error after newer input arrives.
        checkJob?.cancel()
        _nameError.value = null
        _nicknameError.value = null

        val handle = resolvedName()
        when {
            handle.isBlank() -> {}
            else -> checkJob = viewModelScope.launch { CheckNicknameCoroutine(this@OnboardingViewModel, handle) }
        }
    }

    fun updateName(value: String) {
        _name.value = value
        validateNickname()
    }

    fun updateNickname(value: String) {
        _nickname.value = value
        validateNickname()
    }

    /** Creates the user row and nickname (Creating while it runs); Available lets the screen go on. */
    fun createProfile() {
        _uiState.value = Creating.instance
        val userId = supabaseClientManager.getCurrentUser()?.id.orEmpty()
        viewModelScope.launch { SaveProfileCoroutine(userId, this@OnboardingViewModel) }
    }
}
