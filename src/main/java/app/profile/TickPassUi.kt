/*
 * Builds the TickPass shop screen: a top bar with balances and a back action, a scrolling list of
 * purchase cards, and dialogs for results and errors. TickPassShop collects
 * ProfileViewModel.uiState and hands its fields down, so each state change recomposes the bar, the
 * cards and the dialogs. Card taps go to viewModel.onOptionClick and the back arrow goes to
 * PurchaseCallback. Dialog dismissals call the view model's dismiss methods.
 */
package app.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.valbeno.R
import java.text.NumberFormat
import java.util.Locale

object TickPassUi {
    /**
     * backgroundColor fills the top bar, accentColor fills the screen behind the list, borderColor
     * fills the card containers, and textColor styles the bar text.
     */
    val backgroundColor = Color(0xFFAECDF5)
    val accentColor = Color(0xFFF2F7FE)
    val borderColor = Color(0xFFD9E8F9)
    val textColor = Color(0xFF1A237E)
    val subtleTextColor = Color(0xFF1A56DB)

    @Composable
    fun TickPassShop(
        viewModel: ProfileViewModel,
        callback: PurchaseCallback
    ) {
        // collectAsState is called without an initial value, which requires uiState to be a
        // StateFlow; each new value it emits triggers recomposition.
        val state by viewModel.uiState.collectAsState()
        // A fixed list of four options. Each option's title doubles as the key compared with
        // state.tickPassId, so titles must stay unique or several cards would show as being
        // bought.
        val options = listOf(
            PurchaseOption("1 x TickPass", R.drawable.ic_tick_pass, 1, 50),
            PurchaseOption("3 x TickPass", R.drawable.ic_tick_pass_purchase_option_3, 3, 140),
            PurchaseOption("5 x TickPass", R.drawable.ic_tick_pass_purchase_option_5, 5, 230),
            PurchaseOption("10 x TickPass", R.drawable.ic_tick_pass_purchase_option_10, 10, 450),
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(accentColor, shape = RectangleShape)
        ) {
            TopBar(state.tickPassCount, state.coins, callback)
            // weight(1f) gives this column the height left below TopBar. That bounds
            // verticalScroll, so the cards scroll while the bar stays in place.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // While tickPassId is non-null, every card gets purchaseRunning = true, and only
                // the card whose title equals it gets beingBought. For example, tickPassId = "3 x
                // TickPass" marks only the second card.
                options.forEach { option ->
                    TickPassItemCard(
                        option = option,
                        purchaseRunning = state.tickPassId != null,
                        beingBought = state.tickPassId == option.title,
                        onClick = { viewModel.onOptionClick(option) }
                    )
                }
            }
        }
        // Each dialog is composed while its state field is non-null, and the dialogs are checked
        // independently, so more than one can appear at once. The purchasedCount and
        // requiredAmount dialogs share PurchaseResultContent and pass 0 or 1 respectively as the
        // third argument.
        state.purchasedCount?.let {
            Dialog(onDismissRequest = { viewModel.dismissSuccessDialog() }) {
                PurchaseResultContent(it, viewModel, 0)
            }
        }
        state.requiredAmount?.let {
            Dialog(onDismissRequest = { viewModel.dismissErrorDialog() }) {
                PurchaseResultContent(it, viewModel, 1)
            }
        }
        // generalErrorMessage carries the message itself and is shown through its own content
        // composable instead of PurchaseResultContent.
        state.generalErrorMessage?.let {
            Dialog(onDismissRequest = { viewModel.dismissMessageDialog() }) {
                PurchaseMessageContent(it, viewModel)
            }
        }
    }

    @Composable
    fun TopBar(
        tickPasses: Int,
        coinBalance: Int,
        callback: PurchaseCallback
    ) {
        // background is applied before windowInsetsPadding, so the bar colour also fills the
        // status-bar area while the arrow, title and balances are pushed below it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor, shape = RectangleShape)
                .windowInsetsPadding(WindowInsets.statusBars)
                .padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_back_24),
                contentDescription = "Back",
                modifier = Modifier
                    .size(36.dp)
                    .clickable { callback.onBackClick() }
            )
            Text(text = "Buy TickPass", color = textColor, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
            // clip runs before background, so the white RectangleShape fill is cut to the 16.dp
            // rounded corners.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color.White, shape = RectangleShape)
                    .padding(horizontal = 10.dp, vertical = 6.dp),
                contentAlignment = Alignment.TopCenter
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Image(painter = painterResource(id = R.drawable.ic_tick_pass), contentDescription = "TickPass", modifier = Modifier.size(24.dp))
                        Text(text = tickPasses.toString(), color = textColor, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                    }
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Image(painter = painterResource(id = R.drawable.ic_coin), contentDescription = "Coins", modifier = Modifier.size(24.dp))
                        // Formatting with Locale.US groups digits with commas whatever the device
                        // locale, so 12345 shows as 12,345.
                        Text(text = NumberFormat.getNumberInstance(Locale.US).format(coinBalance), color = textColor, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                    }
                }
            }
        }
    }

    @Composable
    fun TickPassItemCard(
        option: PurchaseOption,
        purchaseRunning: Boolean,
        beingBought: Boolean,
        onClick: () -> Unit
    ) {
        // The card supplies only shape, colour and elevation. The option's content and its click
        // handling come from PurchaseOptionItemContent, which receives both flags and onClick
        // unchanged.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(18.dp),
            colors = CardDefaults.cardColors(containerColor = borderColor),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
            content = { PurchaseOptionItemContent(option, purchaseRunning, beingBought, onClick) }
        )
    }
}
