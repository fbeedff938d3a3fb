package app.alarm.repository

import app.storage.SecureStorage
import app.supabase.SupabaseApi
import app.supabase.SupabaseAuthClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserRepository(
    val supabaseApi: SupabaseApi,
    val supabaseClientManager: SupabaseAuthClient,
    val secureStorage: SecureStorage,
) : UserRepositoryContract {

    /**
     * Runs on the IO dispatcher; any failure from the API call yields null instead of throwing.
     */
    suspend fun fetchUserProfile(userId: String): UserProfile? = withContext(Dispatchers.IO) {
        runCatching {
            supabaseApi.fetchAppUserProfile(userId)
        }.getOrNull()
    }
}
