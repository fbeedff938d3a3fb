/*
 * Builds the TickPass shop's pieces: the pack model, the entry screen, the extension that starts a
 * purchase, one pack's card, and the result dialogs. The entry screen hands the view model and a
 * back callback to TickPassUi.TickPassShop. A purchase's progress lives in ProfileUiState: each
 * card is told whether any purchase runs and whether this pack is the one being bought. Each
 * dialog's OK calls the view model method that clears the state field behind it. All dialogs share
 * one private card layout and differ only in title, text and dismiss action.
 */
package app.profile

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.alarm.events.DispatchLambda2
import com.valbeno.R

/** One pack of the TickPass shop: [amount] TickPasses for [cost] coins. */
data class PurchaseOption(val title: String, @DrawableRes val iconRes: Int, val amount: Int, val cost: Int)

/** The shop's way out. */
fun interface PurchaseCallback {
    fun onBackClick()
}

/** The TickPass shop, opened from the profile's "Coin Converter" entry. */
@Composable
fun CoinConverterScreen(viewModel: ProfileViewModel, onBack: () -> Unit) {
    // The fun interface lambda wraps onBack, so the shop's back click leaves through the caller.
    TickPassUi.TickPassShop(viewModel, PurchaseCallback { onBack() })
}

/** Buying runs DispatchLambda2 case 18: the coin check, then the server's purchase. */
fun ProfileViewModel.onOptionClick(option: PurchaseOption) {
    // The view model and the chosen pack are captured, and invoke is called straight away, with no
    // coroutine launched here.
    DispatchLambda2(18, this, option).invoke()
}

/**
 * A pack's card: icon, title, price and its Buy button. [purchaseRunning]: some purchase is running,
 * so no button takes a tap; [beingBought]: this pack is the one being bought, so it shows progress.
 */
@Composable
fun PurchaseOptionItemContent(option: PurchaseOption, purchaseRunning: Boolean, beingBought: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(id = option.iconRes), contentDescription = option.title, modifier = Modifier.size(56.dp))
        Spacer(Modifier.width(16.dp))
        // weight(1f) gives the title and price all the width the icon and button leave, so the
        // button stays at the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = option.title, color = TickPassUi.textColor, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(painter = painterResource(id = R.drawable.ic_coin), contentDescription = "Coins", modifier = Modifier.size(18.dp))
                Spacer(Modifier.width(4.dp))
                Text(text = "${option.cost} coins", color = TickPassUi.subtleTextColor, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            }
        }
        // Every card's button is disabled while any purchase runs, so a tap cannot start a second
        // purchase. beingBought only changes what the button shows.
        Button(
            onClick = onClick,
            enabled = !purchaseRunning,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = TickPassUi.textColor)
        ) {
            // An 18 dp progress ring replaces the Buy label inside the same button.
            if (beingBought) {
                CircularProgressIndicator(modifier = Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
            } else {
                Text(text = "Buy", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/** The dialog card shared by the shop's result dialogs. */
@Composable
private fun ShopDialogCard(title: String, text: String, onOk: () -> Unit) {
    // The card takes 95% of the available width, leaving a thin margin on each side.
    Card(
        modifier = Modifier.fillMaxWidth(0.95f),
        shape = RoundedCornerShape(28.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(text = title, color = TickPassUi.textColor, fontSize = 20.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            Text(text = text, color = TickPassUi.textColor, fontSize = 15.sp, textAlign = TextAlign.Center)
            TextButton(onClick = onOk) {
                // A fixed dark blue OK label, the same colour HelpSupportScreen's dialog uses.
                Text("OK", color = Color(0xFF0F2552), fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/** [kind] 0: [amount] TickPasses were bought; 1: [amount] more coins are needed. */
@Composable
fun PurchaseResultContent(amount: Int, viewModel: ProfileViewModel, kind: Int) {
    // Only kind 0 is success; any other value shows the not-enough-coins text.
    if (kind == 0) {
        // The word is singular only for exactly 1: amount 1 gives "TickPass", while 0 or 3 give
        // "TickPasses". OK clears purchasedCount.
        ShopDialogCard(
            "Purchase Successful",
            "You bought $amount TickPass${if (amount == 1) "" else "es"}.",
            viewModel::dismissSuccessDialog
        )
    } else {
        // The same plural rule applies to coins. OK clears requiredAmount, the field
        // SetCoinsNeeded writes.
        ShopDialogCard(
            "Not Enough Coins",
            "You need $amount more coin${if (amount == 1) "" else "s"} to buy this.",
            viewModel::dismissErrorDialog
        )
    }
}

/** A failed purchase's message (network or server). */
@Composable
fun PurchaseMessageContent(message: String, viewModel: ProfileViewModel) {
    // OK goes through dismissMessageDialog, the view model's way of clearing the message.
    ShopDialogCard("Purchase Failed", message, viewModel::dismissMessageDialog)
}
