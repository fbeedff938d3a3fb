/*
 * Saves a new profile after checking once more, on the IO dispatcher, that the resolved handle is
 * free. A taken handle or a failed check is reported through the main thread, and the function
 * returns before any write. Otherwise the profile is built and created, and the outcome is
 * reported the same way.
 */
package app.onboarding

import app.util.emitOnMain
import app.alarm.repository.checkNicknameSuspend
import app.alarm.repository.createUserProfileSuspend
import com.valbeno.domain.model.UserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.data.DataResult
import app.data.DataError
import app.data.DataSuccess

suspend fun SaveProfileCoroutine(userId: String, viewModel: OnboardingViewModel) {
    val handle = viewModel.resolvedName()
    val takenResult: DataResult<Boolean> = withContext(Dispatchers.IO) {
        viewModel.userRepository.checkNicknameSuspend(handle)
    }
    // A DataSuccess holding false, or any other result type, falls through to the save.
    when (takenResult) {
        is DataSuccess -> when (takenResult.data) {
            true -> {
                withContext(Dispatchers.Main) {
                    emitOnMain(NicknameTakenCoroutine(viewModel, null))
                }
                return
            }
            else -> { }
        }
        is DataError -> {
            withContext(Dispatchers.Main) {
                emitOnMain(NicknameVerifyCoroutine(takenResult, viewModel, null))
            }
            return
        }
        else -> { }
    }

    // The display name keeps the typed name even when a nickname is given; e.g. name " Ann " with
    // no nickname stores both name and nickname as "Ann".
    val displayName = viewModel._name.value.trim()

    // New profiles start with 5 TickPasses. createdAt is in epoch milliseconds.
    val profile = UserProfile(
        uid = userId,
        name = displayName,
        nickname = handle,
        tickPass = 5,
        createdAt = System.currentTimeMillis(),
    )

    val saveResult: DataResult<Unit> = withContext(Dispatchers.IO) {
        viewModel.userRepository.createUserProfileSuspend(profile)
    }
    when (saveResult) {
        is DataSuccess -> {
            withContext(Dispatchers.Main) {
                emitOnMain(NicknameAvailableCoroutine(viewModel, null))
            }
        }
        is DataError ->
            withContext(Dispatchers.Main) {
                emitOnMain(NicknameSaveCoroutine(saveResult, viewModel, null))
            }
        else -> { }
    }
}
