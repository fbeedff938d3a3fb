/*
 * Signs a user in by email and moves the auth view model through its states: a reset to idle, then
 * an error message, an empty-user error or a user-state change that carries whether a profile
 * exists.
 */
package auth

import app.util.emitOnMain
import android.util.Log
import app.alarm.repository.UserRepository
import app.alarm.repository.fetchUserProfileSuspend
import app.data.DataError
import app.data.DataSuccess

/** Email sign-in: the session user, whether a profile exists (pre-cached if so), then SignedIn. */
suspend fun signInWithEmailCoroutine(vm: AuthViewModel, email: String, password: String) {
    emitOnMain(ResetToIdle(vm, null))
    val result = vm.authRepository.signIn(email.trim(), password)
    if (result is DataError) {
        emitOnMain(EmitErrorMessage(vm, result.message, null))
        return
    }
    // A success with no user in the first component of its data, or a result that is neither error
    // nor success, ends in the empty-user error.
    val user = (result as? DataSuccess)?.data?.first
    if (user == null) {
        emitOnMain(EmitEmptyUserError(vm, null))
        return
    }
    val exists = vm.checkEmailExists(user.uid)
    if (exists) {
        vm.secureStorage.markExistingUser()
        try {
            (vm.userRepository as UserRepository).fetchUserProfileSuspend(user.uid)
        } catch (e: Exception) {
            Log.w("AuthViewModel", "Profile pre-cache failed: ${e.message}")
        }
    }
    emitOnMain(EmitUserStateChange(vm, user, exists, null))
}
