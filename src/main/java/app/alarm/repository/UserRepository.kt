/*
 * Holds the API, client manager and secure storage. fetchUserProfile runs the profile request on
 * the IO dispatcher and turns any thrown failure into null.
 */
package app.alarm.repository

import storage.SecureStorage
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager
import com.valbeno.domain.model.UserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserRepository(
    val api: SupabaseApi,
    val clientManager: SupabaseClientManager,
    val secureStorage: SecureStorage,
) {

    suspend fun fetchUserProfile(userId: String): UserProfile? = withContext(Dispatchers.IO) {
        runCatching {
            api.fetchAppUserProfile(userId)
        }.getOrNull()
    }
}
