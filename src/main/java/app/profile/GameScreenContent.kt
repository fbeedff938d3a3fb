/*
 * Supplies the inner content for buttons and rule cards as stateless composables that emit their
 * children into whatever Row or Column the caller is composing. Button labels are single styled
 * Text calls, while each rule card stacks the same sections in a fixed order: a heading from
 * ComposeScreens.LabeledText, a visual sample, a goal or penalty row from ComposeScreens.TimerRow,
 * then a ComposeScreens.BulletList of rules. Spacers of 12dp and 8dp separate the sections, so
 * cards line up when shown one after another. Every number in the rules is literal text, not read
 * from game settings, so changing a game's rules means editing the strings here.
 */
package app.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valbeno.R

/**
 * Composable content slots for button labels and game rule cards.
 */
object GameScreenContent {

    /**
     * The three OK labels are identical: bold 16sp "OK" in dark navy, so changing one style leaves
     * the other two unchanged.
     */
    @Composable
    fun OkButtonA(scope: RowScope) {
        Text("OK", color = Color(0xFF0F2552), fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }

    @Composable
    fun OkButtonB(scope: RowScope) {
        Text("OK", color = Color(0xFF0F2552), fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }

    @Composable
    fun OkButtonC(scope: RowScope) {
        Text("OK", color = Color(0xFF0F2552), fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * The label is white, unlike the navy OK text, so it is readable only on a darker container
     * supplied by the caller.
     */
    @Composable
    fun SendEmailButton(scope: RowScope) {
        Text("Send Email", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * Uses the same white bold 16sp style as the email label.
     */
    @Composable
    fun SubmitFeedbackButton(scope: RowScope) {
        Text("Submit Feedback", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * The heading's "3 pairs" and "60 seconds" must be kept in step by hand with the TimerRow goal
     * and the bullet lines below.
     */
    @Composable
    fun MemoryMatchCard(scope: ColumnScope) {
        ComposeScreens.LabeledText(R.drawable.ic_memory, "Memory Match", "Match all 3 pairs within 60 seconds")
        Spacer(Modifier.height(12.dp))
        ComposeScreens.TimerRow(R.drawable.ic_timer, "3 pairs", "GOAL")
        Spacer(Modifier.height(8.dp))
        // Modifier order sets the look. fillMaxWidth comes first so the clip spans the full width.
        // clip(CircleShape) then trims the rectangular background into a pill with fully rounded
        // ends. padding comes last, so it insets the content inside the shaded area and does not
        // add a margin outside it. For example, a 20dp icon gives a pill 40dp tall: 20 plus 10
        // above and 10 below.
        val hintBoxModifier = Modifier.fillMaxWidth(1f).clip(CircleShape).background(ComposeScreens.mutedColor, RectangleShape).padding(horizontal = 14.dp, vertical = 10.dp)
        // Centring on both axes keeps the hint icon and text grouped in the middle of the
        // full-width pill.
        Row(modifier = hintBoxModifier, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(R.drawable.ic_hint), "Hint", Modifier.size(20.dp))
            Spacer(Modifier.width(8.dp))
            Text("Remember card positions!", color = ComposeScreens.titleColor, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.height(12.dp))
        ComposeScreens.BulletList(listOf("Tap a card to reveal it", "Tap a second card to match", "Matching pairs stay face up", "Match all 3 pairs to PASS", "Timer hits zero = FAIL"))
    }

    /**
     * The palette row shows the four answer colours named in the rules, above the streak goal.
     */
    @Composable
    fun ColourPaintCard(scope: ColumnScope) {
        ComposeScreens.LabeledText(R.drawable.ic_paint_brush, "Colour Paint", "Get 3 correct in a row within 60 seconds")
        Spacer(Modifier.height(12.dp))
        val paletteModifier = Modifier.fillMaxWidth(1f)
        Row(modifier = paletteModifier, horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
            // Each pair is destructured, and its label serves both as the image's content
            // description and as the caption. With SpaceEvenly, four swatches give five equal
            // gaps, including both edges.
            listOf(R.drawable.ic_circle_red to "Red", R.drawable.ic_circle_blue to "Blue", R.drawable.ic_circle_green to "Green", R.drawable.ic_circle_yellow to "Yellow").forEach { (icon, label) ->
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    Image(painterResource(icon), label, Modifier.size(48.dp))
                    Spacer(Modifier.height(4.dp))
                    Text(label, color = ComposeScreens.titleColor, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
        Spacer(Modifier.height(12.dp))
        ComposeScreens.TimerRow(R.drawable.ic_paint_palette, "3 streak", "GOAL")
        Spacer(Modifier.height(8.dp))
        ComposeScreens.BulletList(listOf("A colour word appears in a different paint colour", "Tap the colour of the PAINT not the word", "3 correct in a row = PASS", "Wrong tap resets streak to 0", "Timer hits zero = FAIL"))
    }

    /**
     * Four coloured block images stand in for the stack the rules describe.
     */
    @Composable
    fun SequenceMemoryCard(scope: ColumnScope) {
        ComposeScreens.LabeledText(R.drawable.ic_tower_blocks, "Sequence Memory", "Remember 4 blocks in order")
        Spacer(Modifier.height(12.dp))
        val stackModifier = Modifier.fillMaxWidth(1f)
        Row(modifier = stackModifier, horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
            // All four images share the content description "Block", so screen readers announce
            // them alike.
            listOf(R.drawable.ic_block_red, R.drawable.ic_block_blue, R.drawable.ic_block_green, R.drawable.ic_block_yellow).forEach { block ->
                Image(painterResource(block), "Block", Modifier.size(48.dp))
            }
        }
        Spacer(Modifier.height(12.dp))
        ComposeScreens.TimerRow(R.drawable.ic_paint_palette, "3 streak", "GOAL")
        Spacer(Modifier.height(8.dp))
        ComposeScreens.BulletList(listOf("Watch a stack of 4 coloured blocks for 3 seconds", "Tap the colours in the same order from bottom to top", "3 correct in a row = PASS", "Wrong order resets streak to 0", "Timer hits zero = FAIL"))
    }

    /**
     * The legend shows four sample bubbles, while the rules speak of six in play.
     */
    @Composable
    fun AscendingOrderCard(scope: ColumnScope) {
        ComposeScreens.LabeledText(R.drawable.ic_bubble, "Ascending Order", "Tap all bubbles lowest to highest")
        Spacer(Modifier.height(12.dp))
        val bubbleLegendModifier = Modifier.fillMaxWidth(1f)
        Row(modifier = bubbleLegendModifier, horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
            listOf(R.drawable.ic_bubble_9 to "9", R.drawable.ic_bubble_23 to "23", R.drawable.ic_bubble_45 to "45", R.drawable.ic_bubble_67 to "67").forEach { (icon, label) ->
                Box(modifier = Modifier.size(44.dp), contentAlignment = Alignment.Center) {
                    Image(painterResource(icon), "Bubble $label", Modifier.fillMaxSize(1f))
                    Text(label, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
        Spacer(Modifier.height(12.dp))
        // This card's second row shows a penalty rather than a goal, matching the rule about two
        // wrong taps in a row.
        ComposeScreens.TimerRow(R.drawable.ic_time_plus, "+1 bubble", "PENALTY")
        Spacer(Modifier.height(8.dp))
        ComposeScreens.BulletList(listOf("6 bubbles float with random numbers", "Tap them from lowest to highest", "2 wrong taps in a row adds 1 new bubble", "Tap all correctly = PASS", "Timer hits zero = FAIL"))
    }

    /**
     * A framed preview shows one sample string at large size, plus the 10-second limit, above the
     * goal row.
     */
    @Composable
    fun CopycatCard(scope: ColumnScope) {
        ComposeScreens.LabeledText(R.drawable.ic_key, "Copycat", "Type 3 out of 6 strings correctly")
        Spacer(Modifier.height(12.dp))
        val previewModifier = Modifier.fillMaxWidth(1f).clip(RoundedCornerShape(12.dp)).background(Color(0xFFF4F7FC), RectangleShape)
        // The border is added after the clip and background and uses the same 12dp corner shape,
        // so its outline follows the rounded shading exactly.
        val previewBorderModifier = previewModifier.border(1.dp, ComposeScreens.highlightColor, RoundedCornerShape(12.dp))
        // Padding is applied after the border, so the 14dp inset sits inside the outline.
        Box(modifier = previewBorderModifier.padding(14.dp), contentAlignment = Alignment.Center) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Text("0sT7k", color = ComposeScreens.titleColor, fontSize = 32.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(4.dp))
                Text("Each string lasts exactly 10 seconds", color = ComposeScreens.subtitleColor, fontSize = 11.sp)
            }
        }
        Spacer(Modifier.height(12.dp))
        ComposeScreens.TimerRow(R.drawable.ic_timer, "3 of 6", "GOAL")
        Spacer(Modifier.height(8.dp))
        // Six bullets here, one more than the other cards, because both the PASS and FAIL
        // thresholds are spelled out as counts.
        ComposeScreens.BulletList(listOf("6 strings appear one by one", "Each string lasts exactly 10 seconds", "Type exactly as shown — case sensitive", "Submit or auto-advance after 10 seconds", "3 or more correct out of 6 = PASS", "Less than 3 correct = FAIL"))
    }

    /**
     * No fontSize is given, so the size comes from the surrounding text style, not the 16sp used
     * by the labels above.
     */
    @Composable
    fun RetryButton(scope: RowScope) {
        Text("Retry", color = colorAccent, fontWeight = FontWeight.Bold)
    }

    /**
     * Cancel uses a regular weight against Retry's bold, which makes Retry the stronger choice of
     * the pair.
     */
    @Composable
    fun CancelButton(scope: RowScope) {
        Text("Cancel", color = colorSecondary)
    }
}
