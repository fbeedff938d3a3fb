/*
 * Runs TickPassLoader on the IO dispatcher so the profile lookup stays off the calling thread,
 * building a new loader on every refresh.
 */
package app.game2

import app.supabase.SupabaseApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TickPassRefresher(private val authClient: app.supabase.SupabaseClientManager, private val supabaseApi: SupabaseApi, private val tickPassState: androidx.compose.runtime.MutableState<Int>) {
    suspend fun refresh(scope: CoroutineScope) = withContext(Dispatchers.IO) {
        TickPassLoader(authClient, supabaseApi, tickPassState).load(scope)
    }
}
