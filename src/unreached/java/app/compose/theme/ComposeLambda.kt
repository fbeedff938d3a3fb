/*
 * A two-argument function object whose body is picked by kind, with two captured values cast per
 * kind. Kinds 4 and 7 emit a Button with a ClickHandler built from the captures. Kinds 5, 8 and 9
 * emit a Card with shared styling whose body is a CardContent variant. Each composable kind first
 * skips when its flags show nothing changed and the composer may skip. Every path returns Unit.
 */
package app.compose.theme

import kotlin.jvm.internal.Lambda
import app.actions.Composer
import app.actions.ComposerImpl
import app.actions.MutableState
import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import callbacks.CardContent
import callbacks.ClickHandler
import com.valbeno.app.AppComposables
import com.valbeno.app.DashboardViewModel
import composable.composableLambda
import graphics.Palette
import app.profile.ProfileViewModel
import screens.ScreenComposables
import screens.ScreenModel
import shape.RoundedCornerShape
import app.ui.util.Modifier

// Shared two-argument lambda; [kind] selects which body runs.
class ComposeLambda(
    @JvmField val kind: Int,
    @JvmField val capturedA: Any?,
    @JvmField val capturedB: Any?
) :
    Lambda<Any?>(2), (Any?, Any?) -> Any? {

    /**
     * Argument order differs from the primary constructor: the content lambda becomes capturedB
     * and the receiver becomes capturedA, as kind 15 relies on.
     */
    constructor(content: (Any?, Any?, Any?) -> Any?, capturedA: Any?, kind: Int) : this(kind, capturedA, content)

    /**
     * Composable kinds take (Composer, changed flags) and return Unit. Kinds 11, 15 and 17 take
     * other argument types and return their own results.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        // Kinds not listed fall through to the final return of Unit and do nothing.
        when (kind) {
            4 -> {
                val m = p1 as Composer
                val i = (p2 as Number).toInt()
                // The same skip test in every branch: masking with 11 leaves 2 only when nothing
                // changed.
                if ((i and 11) == 2 && (m as ComposerImpl).skipping()) {
                    (m as ComposerImpl).skipToGroupEnd()
                } else {
                    // Kind 4 needs capturedA to be a Context and capturedB a MutableState; any
                    // other pairing throws ClassCastException.
                    val context = capturedA as Context
                    val state = capturedB as MutableState<*>
                    // ClickHandler variant 4 receives both captures; the button's content comes
                    // from ScreenComposables.buttonContent.
                    Button(
                        ClickHandler(4, context, state),
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        ScreenComposables.buttonContent,
                        m,
                        805306368,
                        510
                    )
                }
            }
            5 -> {
                val m = p1 as Composer
                val i = (p2 as Number).toInt()
                if ((i and 11) == 2 && (m as ComposerImpl).skipping()) {
                    (m as ComposerImpl).skipToGroupEnd()
                } else {
                    // Kinds 5, 8 and 9 share the card setup: corner size 28, surface colour,
                    // elevation 6 and 95% of the available width. They differ only in the
                    // CardContent variant and what it captures.
                    val roundedCornerShape = RoundedCornerShape(28)
                    // The colours depend on the composer, so they are built inside the
                    // composition, not once for all calls.
                    val cardColors = cardColors(Palette.surface, m, 6)
                    val cardElevation = cardElevation(6, m, 62)
                    val modifier = Modifier.fillMaxWidth(0.95f)
                    // In kind 5 the captures are reversed compared with kind 4: capturedA is the
                    // state and capturedB the ScreenModel.
                    val screenModel = capturedB as ScreenModel
                    val state = capturedA as MutableState<*>
                    // Each card kind wraps its CardContent in composableLambda with its own key,
                    // and passes the composer through.
                    Card(
                        modifier,
                        roundedCornerShape,
                        cardColors,
                        cardElevation,
                        null,
                        composableLambda(m, 372844422, CardContent(2, state, screenModel)),
                        m,
                        196614,
                        16
                    )
                }
            }
            7 -> {
                val m = p1 as Composer
                val i = (p2 as Number).toInt()
                if ((i and 11) == 2 && (m as ComposerImpl).skipping()) {
                    (m as ComposerImpl).skipToGroupEnd()
                } else {
                    // Kind 7 takes the DashboardViewModel from capturedA and the state from
                    // capturedB, the opposite order from kind 8.
                    val viewModel = capturedA as DashboardViewModel
                    val state = capturedB as MutableState<*>
                    // ClickHandler variant 13 gets the view model and the state; the content comes
                    // from AppComposables.buttonContent.
                    Button(
                        ClickHandler(13, viewModel, state),
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        AppComposables.buttonContent,
                        m,
                        805306368,
                        510
                    )
                }
            }
            8 -> {
                val m = p1 as Composer
                val i = (p2 as Number).toInt()
                if ((i and 11) == 2 && (m as ComposerImpl).skipping()) {
                    (m as ComposerImpl).skipToGroupEnd()
                } else {
                    val roundedCornerShape2 = RoundedCornerShape(28)
                    val cardColors2 = cardColors(Palette.surface, m, 6)
                    val cardElevation2 = cardElevation(6, m, 62)
                    val modifier2 = Modifier.fillMaxWidth(0.95f)
                    // Kind 8 takes the state from capturedA and the DashboardViewModel from
                    // capturedB.
                    val viewModel = capturedB as DashboardViewModel
                    val state = capturedA as MutableState<*>
                    Card(
                        modifier2,
                        roundedCornerShape2,
                        cardColors2,
                        cardElevation2,
                        null,
                        composableLambda(m, 510140521, CardContent(3, state, viewModel)),
                        m,
                        196614,
                        16
                    )
                }
            }
            9 -> {
                val m = p1 as Composer
                val i = (p2 as Number).toInt()
                if ((i and 11) == 2 && (m as ComposerImpl).skipping()) {
                    (m as ComposerImpl).skipToGroupEnd()
                } else {
                    val roundedCornerShape3 = RoundedCornerShape(28)
                    val cardColors3 = cardColors(Palette.surface, m, 6)
                    val cardElevation3 = cardElevation(6, m, 62)
                    val modifier3 = Modifier.fillMaxWidth(0.95f)
                    // Kind 9 captures a String in capturedA and a ProfileViewModel in capturedB,
                    // both passed to CardContent variant 5.
                    val text = capturedA as String
                    val purchaseViewModel = capturedB as ProfileViewModel
                    Card(
                        modifier3,
                        roundedCornerShape3,
                        cardColors3,
                        cardElevation3,
                        null,
                        composableLambda(m, 1721329034, CardContent(5, text, purchaseViewModel)),
                        m,
                        196614,
                        16
                    )
                }
            }
        }
        // Every kind returns Unit, including those that skipped.
        return Unit
    }
}
