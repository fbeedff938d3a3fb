/*
 * Turns a tapped card face up and records it as the first or second pick. Setting the processing
 * flag after the second pick blocks further flips until matchCardsCoroutine resets it.
 */
package app.game2

import androidx.compose.runtime.MutableState

class FlipCardAction(
    private val index: Int,
    private val isProcessingState: MutableState<Boolean>,
    private val cardsState: MutableState<List<MemoryCard>>,
    private val firstIndexState: MutableState<Int?>,
    private val secondIndexState: MutableState<Int?>
) : () -> Unit {
    override fun invoke() {
        if (isProcessingState.value || cardsState.value[index].isFaceUp || cardsState.value[index].isMatched) return
        // The list is replaced rather than mutated so the state receives a new value.
        val newCards = cardsState.value.toMutableList()
        newCards[index] = cardsState.value[index].copy(isFaceUp = true)
        cardsState.value = newCards

        if (firstIndexState.value == null) firstIndexState.value = index
        else {
            secondIndexState.value = index
            isProcessingState.value = true
        }
    }
}
