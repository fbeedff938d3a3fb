/*
 * Loads one user's row from the remote API, maps it to a UserProfile and caches its fields in
 * secure storage before returning it. A missing row or any exception yields DataError.
 */
package app.alarm.repository

import app.data.DataError
import app.data.DataResult
import app.data.DataSuccess
import com.valbeno.domain.model.UserProfile
import java.time.Instant

suspend fun UserRepository.fetchUserProfileSuspend(uid: String): DataResult<UserProfile?> {
    return try {
        val userDto = api.getUser(uid)
        if (userDto != null) {
            val profile = UserProfile(
                uid = userDto.uid,
                name = userDto.displayName ?: "",
                nickname = userDto.nickname ?: "",
                tickPass = userDto.tickPassCount,
                createdAt = try {
                    // An ISO instant such as "1970-01-01T00:00:01Z" becomes 1000; a missing or
                    // unparseable value falls back to the current time.
                    userDto.createdAt?.let { Instant.parse(it).toEpochMilli() } ?: System.currentTimeMillis()
                } catch (e: Exception) {
                    System.currentTimeMillis()
                }
            )
            // The cached profile is replaced by the server copy; the stored session stays.
            secureStorage.clearCachedProfile()
            secureStorage.saveName(profile.name)
            secureStorage.saveNickname(profile.nickname)
            secureStorage.saveTickPass(profile.tickPass)
            // Coins, streak and escape count are cached here even though the returned profile does
            // not carry them.
            secureStorage.setCoins(userDto.coins)
            secureStorage.setStreak(userDto.streakCount)
            secureStorage.setEscapeCount(userDto.escapeCount)
            DataSuccess(profile)
        } else {
            DataError<UserProfile?>(message = "User profile not found")
        }
    } catch (e: Exception) {
        DataError<UserProfile?>(message = e.localizedMessage ?: "Failed to fetch user profile")
    }
}
