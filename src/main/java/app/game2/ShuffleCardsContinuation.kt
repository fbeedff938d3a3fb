/*
 * Refreshes tickPassCount on the IO dispatcher and waits for that to finish, then deals six
 * shuffled, face-down, unmatched cards, two for each shape.
 */
package app.game2

import androidx.compose.runtime.MutableState
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShuffleCardsContinuation(
    private val authClient: SupabaseClientManager,
    private val supabaseApi: SupabaseApi,
    private val tickPassCount: MutableState<Int>,
    private val cards: MutableState<List<MemoryCard>>,
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            LoadTickPassCountContinuation(authClient, supabaseApi, tickPassCount).run()
        }
        val shapes = listOf("RED", "BLUE", "GREEN")
        // Ids run 1 to 6 in the shuffled order, so an id marks a position in the deck, not a
        // shape.
        val pairs = (shapes + shapes).shuffled().mapIndexed { idx, shape -> MemoryCard(idx + 1, shape, false, false) }
        cards.value = pairs
    }
}
