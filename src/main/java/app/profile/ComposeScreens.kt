/*
 * Builds a "How to Play" walkthrough in Jetpack Compose: HowToPlayScreen stacks a header, a
 * five-page horizontal pager and a row of page dots. ScreenFrame wraps each page in a white
 * rounded card that shows an image first and then the caller's content. The remaining functions
 * are building blocks placed inside such content: small glyph cards, LabeledText, BulletList and
 * TimerRow. All of them share the colour values declared at the top, so a change there restyles
 * every screen at once. The pager's page count of five also appears in the dot row, and the two
 * must be kept in step.
 */
package app.profile

import androidx.annotation.DrawableRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Compose screens of the "How to Play" walkthrough: a pager of cards with
 * a page indicator, and the small building blocks used inside the cards.
 */
object ComposeScreens {
    // -----------------------------------------------------------------
    // Colour palette
    // -----------------------------------------------------------------
    val panelColor: Color      = Color(4293456380L)
    /**
     * Used by the header title, the current-page dot, the bullet dots and the bold lines of
     * LabeledText, BulletList and TimerRow, so changing it recolours all of them together.
     */
    val titleColor: Color      = Color(4279903102L)
    /**
     * Used for the secondary text lines in LabeledText and TimerRow.
     */
    val subtitleColor: Color   = Color(4284246922L)
    /**
     * Used for the dots of pages that are not current and for the glyphs in InfoIcon, HomeIcon,
     * SoundIcon and ShareIcon.
     */
    val accentColor: Color     = Color(4289773253L)
    val mutedColor: Color      = Color(4292273407L)
    /**
     * In the shown code, only ArrowIcon reads this colour.
     */
    val highlightColor: Color  = Color(4292929264L)

    // -----------------------------------------------------------------
    // Card that hosts one page of the walkthrough.
    // -----------------------------------------------------------------
    @Composable
    fun ScreenFrame(@DrawableRes iconRes: Int, content: @Composable ColumnScope.() -> Unit) {
        // fillMaxSize makes the card take the whole slot it is given; inside the pager, that slot
        // is one page.
        Card(
            modifier = Modifier.fillMaxSize(),
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
            border = null
        ) {
            // Because the content lambda runs inside this Column, it receives ColumnScope. Its
            // children stack below the image and are centred horizontally, 20dp in from the card
            // edges.
            Column(
                modifier = Modifier.padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null contentDescription marks the image as decorative, so accessibility
                // services skip it.
                Image(painter = painterResource(iconRes), contentDescription = null)
                // The content is called after the image, so the image always sits at the top of
                // the card.
                content()
            }
        }
    }

    // -----------------------------------------------------------------
    // 1. HowToPlayScreen
    // -----------------------------------------------------------------
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun HowToPlayScreen(onBackClick: () -> Unit) {
        // The state survives recomposition and starts on page 0. The lambda fixes the page count
        // at 5, which the dot loop and its i < 4 check below also assume.
        val pagerState = rememberPagerState(initialPage = 0, initialPageOffsetFraction = 0f) { 5 }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(panelColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header band with the back button and the title.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .padding(horizontal = 12.dp, vertical = 12.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The button and the title share one Box but carry their own alignments. The title
                // is therefore centred across the full header width whatever the button's size.
                IconButton(
                    onClick = onBackClick,
                    modifier = Modifier
                        .size(40.dp)
                        .align(Alignment.CenterStart)
                ) {
                    ButtonContentLambda.backIconPadded40()
                }
                // Center alignment places the title in the middle of the Box, including vertically
                // against the 40dp button.
                Text(
                    text = "How to Play",
                    modifier = Modifier.align(Alignment.Center),
                    color = titleColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(Modifier.height(8.dp))
            // weight(1f) gives the pager all the height left after the header, both spacers and
            // the dot row, so the pager shrinks when those grow.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Each page is as wide as the viewport minus 48dp of horizontal content padding.
                // The next page starts 16dp past its edge, so about 8dp of each neighbour (24 −
                // 16) shows at the sides.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = 24.dp),
                    pageSpacing = 16.dp
                ) { page ->
                    when (page) {
                        // Pages 0 to 3 map to fixed cards. The else branch covers page 4, and
                        // would cover any further page if the count were raised without adding
                        // cases. Each lambda passes its ColumnScope receiver on to the
                        // GameScreenContent function.
                        0 -> ScreenFrame(iconRes = 2131165255) { GameScreenContent.MemoryMatchCard(this) }
                        1 -> ScreenFrame(iconRes = 2131165197) { GameScreenContent.ColourPaintCard(this) }
                        2 -> ScreenFrame(iconRes = 2131165197) { GameScreenContent.SequenceMemoryCard(this) }
                        3 -> ScreenFrame(iconRes = 2131165197) { GameScreenContent.AscendingOrderCard(this) }
                        else -> ScreenFrame(iconRes = 2131165255) { GameScreenContent.CopycatCard(this) }
                    }
                }
            }
            Spacer(Modifier.height(16.dp))
            // Page indicator dots; the current page is drawn larger.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 20.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Draws one dot per page, so this bound must equal the page count given to
                // rememberPagerState.
                for (i in 0 until 5) {
                    // currentPage is read during composition, so the row recomposes and moves the
                    // larger dot whenever the pager's current page changes.
                    if (i == pagerState.currentPage) {
                        Box(
                            modifier = Modifier
                                .size(10.dp)
                                .clip(CircleShape)
                                .background(titleColor)
                        )
                    } else {
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .clip(CircleShape)
                                .background(accentColor)
                        )
                    }
                    // The gap is skipped after the last dot. For example, the row measures 10 +
                    // 4×8 dots + 4×8 gaps = 74dp wide.
                    if (i < 4) Spacer(Modifier.width(8.dp))
                }
            }
        }
    }

    // -----------------------------------------------------------------
    // 2. ArrowIcon
    // -----------------------------------------------------------------
    @Composable
    fun ArrowIcon() {
        // The whole ScreenFrame card is reused here, so this icon fills whatever space its parent
        // gives it and shows the frame image above one glyph.
        ScreenFrame(iconRes = 2131165255) {
            Text(text = "\u2192", color = highlightColor)
        }
    }

    // -----------------------------------------------------------------
    // 3. LabeledText: picture, title and centred subtitle
    // -----------------------------------------------------------------
    @Composable
    fun LabeledText(@DrawableRes iconRes: Int, title: String, subtitle: String) {
        // LabeledText emits its five children straight into the caller's layout with no container
        // of its own. They stack vertically only when the caller is a Column, such as
        // ScreenFrame's content.
        Image(
            painter = painterResource(iconRes),
            contentDescription = title,
            modifier = Modifier.size(80.dp)
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = title,
            color = titleColor,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = subtitle,
            color = subtitleColor,
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )
    }

    // -----------------------------------------------------------------
    // 4. InfoIcon
    // -----------------------------------------------------------------
    @Composable
    fun InfoIcon() {
        // Same pattern as ArrowIcon: a full ScreenFrame card with one accent-coloured glyph below
        // the frame image.
        ScreenFrame(iconRes = 2131165197) {
            Text(text = "i", color = accentColor)
        }
    }

    // -----------------------------------------------------------------
    // 4b. HomeIcon
    // -----------------------------------------------------------------
    @Composable
    fun HomeIcon() {
        ScreenFrame(iconRes = 2131165197) {
            Text(text = "\u2302", color = accentColor)
        }
    }

    // -----------------------------------------------------------------
    // 4c. BulletList: one row per item, each with a round bullet
    // -----------------------------------------------------------------
    @Composable
    fun BulletList(items: List<String>) {
        // spacedBy(6.dp) puts 6dp only between rows, not before the first or after the last. An
        // empty list still takes 16dp of height from the vertical padding.
        Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Each label gets its own row: a 6dp round dot, a 10dp gap, then the text, centred
            // vertically against the dot.
            items.forEach { label ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .clip(CircleShape)
                            .background(titleColor)
                    )
                    Spacer(Modifier.width(10.dp))
                    Text(
                        text = label,
                        color = titleColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
        }
    }

    // -----------------------------------------------------------------
    // 5. SoundIcon
    // -----------------------------------------------------------------
    @Composable
    fun SoundIcon() {
        // Another single-glyph ScreenFrame card. Its image resource differs from ShareIcon's, and
        // it matches the one used by InfoIcon and HomeIcon.
        ScreenFrame(iconRes = 2131165197) {
            Text(text = "\u266A", color = accentColor)
        }
    }

    // -----------------------------------------------------------------
    // 5b. ShareIcon
    // -----------------------------------------------------------------
    @Composable
    fun ShareIcon() {
        ScreenFrame(iconRes = 2131165255) {
            Text(text = "\u2197", color = accentColor)
        }
    }

    // -----------------------------------------------------------------
    // 6. TimerRow: the fixed "60 sec" time entry, a divider and one more entry
    // -----------------------------------------------------------------
    @Composable
    fun TimerRow(@DrawableRes iconRes: Int, label: String, value: String) {
        // SpaceEvenly spreads three children (the time group, the divider and the parameter group)
        // with equal gaps, including at both edges.
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // This image resource and the "60 sec" and "TIME" texts are fixed. Only the
                // right-hand group changes with the arguments.
                Image(
                    painter = painterResource(2131165295),
                    contentDescription = "TIME",
                    modifier = Modifier.size(32.dp)
                )
                Spacer(Modifier.width(8.dp))
                Column {
                    Text(text = "60 sec", color = titleColor, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    Text(text = "TIME", color = subtitleColor, fontSize = 11.sp)
                }
            }
            // The 1dp divider is 32dp tall, the same as the icons on either side, so it lines up
            // with them.
            Box(
                modifier = Modifier
                    .height(32.dp)
                    .width(1.dp)
                    .background(Color(4293257712L))
            )
            // Unlike the left group, this image takes its content description from value, while
            // label becomes the bold top line.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = value,
                    modifier = Modifier.size(32.dp)
                )
                Spacer(Modifier.width(8.dp))
                Column {
                    Text(text = label, color = titleColor, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    Text(text = value, color = subtitleColor, fontSize = 11.sp)
                }
            }
        }
    }
}
