package app.alarm.repository

import app.common.DataError
import app.common.DataResult
import app.common.DataSuccess

suspend fun UserRepository.checkNicknameSuspend(nickname: String): DataResult<Boolean> = try {
    // Nicknames are looked up trimmed and lowercased
    if (nickname.isNotBlank()) {
        val normalizedNickname = nickname.trim().lowercase()
        val existingNicknames = api.getNicknames(normalizedNickname)
        // True means taken, including when the only match belongs to the caller.
        DataSuccess(existingNicknames.isNotEmpty())
    } else {
        // Blank input counts as free without a network call.
        DataSuccess(false)
    }
} catch (e: Exception) {
    DataError(message = e.localizedMessage ?: "Failed to check nickname")
}
