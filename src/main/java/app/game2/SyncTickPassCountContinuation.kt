/*
 * Pulls the signed-in user's tickPassCount from SupabaseApi into the shared state, using the same
 * steps as LoadTickPassCountContinuation.
 */
package app.game2

import androidx.compose.runtime.MutableState
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager
import io.github.jan.supabase.gotrue.auth

internal class SyncTickPassCountContinuation(
    private val authClient: SupabaseClientManager,
    private val supabaseApi: SupabaseApi,
    private val tickPassCount: MutableState<Int>,
) {
    suspend fun run() {
        // With no signed-in user, no request is made and the count keeps its value; errors are
        // printed, not rethrown.
        val userId = authClient.supabaseClient.auth.currentUserOrNull()?.id ?: return
        try {
            supabaseApi.getUser(userId)?.let { user ->
                tickPassCount.value = user.tickPassCount
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
