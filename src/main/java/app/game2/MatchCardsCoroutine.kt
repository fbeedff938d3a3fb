/*
 * Resolves a pair picked through FlipCardAction. Equal shape names mark both cards matched;
 * otherwise, after a second, every unmatched card is turned face down. The finally block clears
 * both picks and the processing flag, even if cancelled during the delay.
 */
package app.game2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun matchCardsCoroutine(
    secondIndexState: MutableState<Int?>,
    firstIndexState: MutableState<Int?>,
    cardsState: MutableState<List<MemoryCard>>,
    isProcessingState: MutableState<Boolean>
) {
    // Nothing happens until a second card is chosen; from then on the first index is assumed
    // non-null.
    if (secondIndexState.value == null) return
    try {
        val first = cardsState.value[firstIndexState.value!!]
        val second = cardsState.value[secondIndexState.value!!]

        if (first.shapeName == second.shapeName) {
            val newCards = cardsState.value.toMutableList()
            newCards[firstIndexState.value!!] = first.copy(isMatched = true)
            newCards[secondIndexState.value!!] = second.copy(isMatched = true)
            cardsState.value = newCards
        } else {
            delay(1000)
            cardsState.value = cardsState.value.map { if (it.isMatched) it else it.copy(isFaceUp = false) }
        }
    } finally {
        firstIndexState.value = null
        secondIndexState.value = null
        isProcessingState.value = false
    }
}
