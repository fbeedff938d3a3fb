/*
 * Waits half a second, then asks the user repository on the IO dispatcher whether a handle is
 * taken and, if so, sets the error on the field the handle came from.
 */
package app.onboarding

import app.alarm.repository.checkNicknameSuspend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.data.DataResult
import app.data.DataError
import app.data.DataSuccess

suspend fun CheckNicknameCoroutine(viewModel: OnboardingViewModel, nickname: String) {
    // Debounce input before asking the repository
    delay(500L)
    when (val result = withContext(Dispatchers.IO) { viewModel.userRepository.checkNicknameSuspend(nickname) }) {
        is DataSuccess -> if (result.data == true) {
            // This mirrors resolvedName: a non-blank nickname is the handle, and otherwise the
            // name is, so the message lands under that field.
            if (viewModel._nickname.value.isNotBlank()) {
                viewModel._nicknameError.value = "This nickname is already taken. Please choose another."
            } else {
                viewModel._nameError.value = "This nickname is already taken. Please choose another."
            }
        }
        is DataError -> Unit
        else -> Unit
    }
}
