/*
 * Does the same lookup as loadDataCoroutine, but reads the current user id straight from the
 * Supabase auth plugin rather than through getCurrentUser.
 */
package app.game2

import androidx.compose.runtime.MutableState
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager
import io.github.jan.supabase.gotrue.auth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadUserCoroutine(
    authClient: SupabaseClientManager,
    api: SupabaseApi,
    tickPassCountState: MutableState<Int?>
) {
    withContext(Dispatchers.IO) {
        authClient.supabaseClient.auth.currentUserOrNull()?.id?.let { userId ->
            try {
                // Failures are only printed, leaving the state at its previous value.
                api.getUser(userId)?.let { tickPassCountState.value = it.tickPassCount }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
