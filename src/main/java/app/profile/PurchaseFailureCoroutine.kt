/*
 * Turns a failed tick-pass purchase response into UI state, recording either the number of coins
 * still needed or an error message to show.
 */
package app.profile

import com.valbeno.data.remote.models.PurchaseTickPassResponse
import kotlinx.coroutines.flow.update

internal suspend fun ProfileViewModel.purchaseFailureCoroutine(
        response: PurchaseTickPassResponse,
        price: Int,
        coins: Int
    ) {
        if (response.error == "INSUFFICIENT_COINS") {
            // The server's count is used when present; otherwise the gap is computed, e.g. price
            // 80 and coins 50 give 30.
            val needed = response.neededCoins ?: (price - coins)
            mutableUiState.update { it.copy(requiredAmount = needed) }
        } else {
            mutableUiState.update {
                it.copy(generalErrorMessage = response.message ?: "Transaction failed.")
            }
        }
    }
