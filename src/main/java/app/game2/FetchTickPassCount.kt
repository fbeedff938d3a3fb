/*
 * Loads the signed-in user's record and copies its tickPassCount into shared Compose state. With
 * no current user it returns without touching the state.
 */
package app.game2

import androidx.compose.runtime.MutableState
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager
import io.github.jan.supabase.gotrue.auth

class FetchTickPassCount(
    private val authClient: SupabaseClientManager,
    private val supabaseApi: SupabaseApi,
    private val tickPassCount: MutableState<Int>
) {
    suspend operator fun invoke() {
        val userId = authClient.supabaseClient.auth.currentUserOrNull()?.id ?: return
        // Any exception from the lookup is only printed, and a null user is skipped, so the
        // previous count stays in place.
        try {
            val user = supabaseApi.getUser(userId)
            user?.let {
                tickPassCount.value = it.tickPassCount
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
