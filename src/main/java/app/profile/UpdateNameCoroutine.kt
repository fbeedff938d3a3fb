/*
 * Runs the username update use case on the IO dispatcher, then passes its result and the caller's
 * callback to UpdateNameResult on the main thread.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun ProfileViewModel.updateNameCoroutine(
        uid: String,
        username: String,
        onResult: (Boolean, String?) -> Unit
    ) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                updateUsernameUseCase(uid, userRepository, username)
            }
            withContext(Dispatchers.Main) {
                UpdateNameResult(result, onResult)
            }
        }
    }
