/*
 * Runs the tick pass lookup on the IO dispatcher and suspends the caller until the fetch has
 * updated the shared count or left it unchanged.
 */
package app.game2

import androidx.compose.runtime.MutableState
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshTickPassCount(
    private val authClient: SupabaseClientManager,
    private val supabaseApi: SupabaseApi,
    private val tickPassCount: MutableState<Int>
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            FetchTickPassCount(authClient, supabaseApi, tickPassCount).invoke()
        }
    }
}
