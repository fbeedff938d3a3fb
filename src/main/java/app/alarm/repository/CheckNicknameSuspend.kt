/*
 * Reports whether a nickname already exists remotely: any returned entry gives true, blank input
 * gives false without a lookup, and exceptions become DataError.
 */
package app.alarm.repository

import app.data.DataError
import app.data.DataResult
import app.data.DataSuccess

suspend fun UserRepository.checkNicknameSuspend(nickname: String): DataResult<Boolean> = try {
    // Nicknames are looked up trimmed and lowercased
    if (nickname.isNotBlank()) {
        val normalizedNickname = nickname.trim().lowercase()
        val existingNicknames = api.getNicknames(normalizedNickname)
        DataSuccess(existingNicknames.isNotEmpty())
    } else {
        DataSuccess(false)
    }
} catch (e: Exception) {
    DataError(message = e.localizedMessage ?: "Failed to check nickname")
}
