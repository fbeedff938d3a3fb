/*
 * Reads the signed-in user's profile and copies its tick pass count into a Compose state.
 */
package app.game2

import app.supabase.SupabaseApi
import io.github.jan.supabase.gotrue.auth
import kotlinx.coroutines.CoroutineScope

class TickPassLoader(private val authClient: app.supabase.SupabaseClientManager, private val supabaseApi: SupabaseApi, private val tickPassState: androidx.compose.runtime.MutableState<Int>) {
    suspend fun load(scope: CoroutineScope) {
        // With no signed-in user this returns at once and leaves tickPassState unchanged.
        val userId = authClient.supabaseClient.auth.currentUserOrNull()?.id ?: return
        try {
            val profile = supabaseApi.getUser(userId)
            if (profile != null) {
                tickPassState.value = profile.tickPassCount
            }
        } catch (e: Exception) {
            // Failures are only logged, and the state keeps its previous value.
            e.printStackTrace()
        }
    }
}
