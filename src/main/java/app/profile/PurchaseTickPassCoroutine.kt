/*
 * Buys tick passes. It checks the locally stored coin balance, asks the server to make the
 * purchase, and on success saves the new balance and pass count before updating state on the main
 * thread. Any other server response goes to purchaseFailureCoroutine.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import com.valbeno.data.remote.models.PurchaseTickPassResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun ProfileViewModel.purchaseTickPassCoroutine(
        price: Int,
        buyerUid: String,
        quantity: Int
    ) {
        viewModelScope.launch {
            val coins = secureStorage.getCoins()
            // This local check skips the server call when coins are short, e.g. coins 20 and price
            // 50 report 30 needed.
            if (coins < price) {
                // Insufficient coins
                withContext(Dispatchers.Main) {
                    SetCoinsNeeded(price - coins)
                }
                return@launch
            }

            val response: PurchaseTickPassResponse? = supabaseApi.purchaseTickPass(
                uid = buyerUid,
                quantity = quantity,
                price = price
            )

            // A null response ends the purchase and leaves stored coins and passes unchanged.
            if (response == null) {
                withContext(Dispatchers.Main) {
                    NetworkErrorState()
                }
                return@launch
            }

            if (response.success) {
                // Server succeeded: update locally
                val newCoins = response.newCoins ?: (coins - price)
                // Server values are used first; otherwise both are derived locally, e.g. coins
                // 100, price 30 and quantity 2 give 70 coins and the stored pass count plus 2.
                val newPass = response.newTickPass
                    ?: (secureStorage.tickPassCount() + quantity)

                secureStorage.setCoins(newCoins)
                secureStorage.saveTickPass(newPass)

                withContext(Dispatchers.Main) {
                    ApplyTickPassPurchase(newCoins, newPass, quantity)
                }

                return@launch
            }

            // Handle known server error types
            withContext(Dispatchers.Main) {
                purchaseFailureCoroutine(response, price, coins)
            }
        }
    }
