/*
 * Fetches the signed-in user's record on the IO dispatcher and copies its tick pass count into a
 * state. With no current user, a null record or an exception, the state is left unchanged.
 */
package app.game2

import androidx.compose.runtime.MutableState
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadDataCoroutine(
    authClient: SupabaseClientManager,
    api: SupabaseApi,
    tickPassCountState: MutableState<Int?>
) {
    withContext(Dispatchers.IO) {
        val userId = authClient.getCurrentUser()?.id ?: return@withContext
        try {
            val user = api.getUser(userId)
            user?.let { tickPassCountState.value = it.tickPassCount }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
