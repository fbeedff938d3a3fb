/*
 * Creates or updates the signed-in user's profile. It resolves the uid, rejects nicknames held by
 * another uid, upserts the user row and then the nickname row, and only then refreshes the cached
 * profile in secure storage. An early return at any step leaves the cache untouched.
 */
package app.alarm.repository

import app.data.DataError
import app.data.DataResult
import app.data.DataSuccess
import com.valbeno.data.remote.models.NicknameDto
import com.valbeno.data.remote.models.UserDto
import com.valbeno.domain.model.UserProfile
import android.util.Log
import io.github.jan.supabase.gotrue.auth
import java.time.Instant

suspend fun UserRepository.createUserProfileSuspend(userProfile: UserProfile): DataResult<Unit> {
  return try {
    val currentUser = clientManager.supabaseClient.auth.currentUserOrNull()
    // The session uid is preferred, with the stored id as fallback; if neither exists the call
    // ends before any network request.
    val uid = currentUser?.id ?: secureStorage.getUserId() ?: return DataError(message = "User not authenticated.")

    // createdAt is converted from epoch millis to ISO-8601, so 0 becomes "1970-01-01T00:00:00Z",
    // and tickPassCount starts at 3, the same value cached at the end.
    val userDto = UserDto(
        uid = uid,
        displayName = userProfile.name,
        nickname = userProfile.nickname,
        tickPassCount = 3,
        createdAt = Instant.ofEpochMilli(userProfile.createdAt).toString()
    )
    
    val normalizedNickname = userProfile.nickname.trim().lowercase()
    val nicknameDto = NicknameDto(
        nickname = normalizedNickname,
        uid = uid
    )

    // Pre-check nickname uniqueness
    if (userProfile.nickname.isNotBlank()) {
        val existingNickname = api.getNicknames(normalizedNickname)
        // Entries owned by the same uid pass, so re-saving one's own nickname succeeds.
        if (existingNickname.any { it.uid != uid }) {
            return DataError(message = "Nickname is already taken. Please choose another.")
        }
    }

    // Upsert the user
    val userError = api.upsertUser(userDto)
    if (userError != null) {
        // Error text containing any of these three markers is reported as a taken nickname; any
        // other error is reported as a generic save failure.
        return if (userError.contains("23505") || userError.contains("duplicate key") || userError.contains("users_nickname_key")) {
            DataError(message = "This nickname is already taken. Please choose a different one.")
        } else {
            DataError(message = "Failed to save profile to database.")
        }
    }

    // Upsert the nickname
    if (userProfile.nickname.isNotBlank()) {
        val nicknameError = api.upsertNickname(nicknameDto)
        // A nickname error without those markers does not stop the flow, so the cache is still
        // updated.
        if (nicknameError != null && (nicknameError.contains("23505") || nicknameError.contains("duplicate key") || nicknameError.contains("users_nickname_key"))) {
            return DataError(message = "This nickname is already taken. Please choose a different one.")
        }
    }

    // The cached profile is wiped and refilled only after the remote writes got through; the
    // stored session stays.
    secureStorage.clearCachedProfile()
    secureStorage.saveName(userProfile.name)
    secureStorage.saveNickname(userProfile.nickname)
    secureStorage.saveTickPass(3)

    DataSuccess(Unit)
} catch (e: Exception) {
    // Any exception, including one from the storage writes, is logged and returned as DataError.
    Log.e("UserRepository", "Exception during createUserProfile call", e)
    DataError(message = e.localizedMessage ?: "Failed to create user profile")
}
}
