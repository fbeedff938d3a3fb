/*
 * Turns a display-name update into a DataResult. A blank name fails locally, and a false API reply
 * or any thrown Exception becomes the same connection error.
 */
package app.alarm.repository

import app.data.DataError
import app.data.DataResult
import app.data.DataSuccess

/**
 * Trims [rawName] and saves it as the display name of [userId] through the Supabase API.
 */
class UpdateUsernameUseCase(
    private val repository: UserRepository,
    private val userId: String,
    private val rawName: String,
) {
    suspend operator fun invoke(): DataResult<Unit> =
        try {
            val trimmed = rawName.trim()
            // Whitespace-only input such as "   " trims to empty and fails here without contacting
            // the API.
            if (trimmed.isBlank()) {
                DataError(message = "Name cannot be empty.")
            } else {
                val ok = repository.api.updateUserDisplayName(userId, trimmed)
                if (ok) DataSuccess(Unit) else DataError(message = "No network connection. Please check your internet connection.")
            }
        } catch (e: Exception) {
            DataError(message = "No network connection. Please check your internet connection.")
        }
}
