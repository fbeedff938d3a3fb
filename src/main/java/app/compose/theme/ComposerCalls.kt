/*
 * Lets non-composable call sites call material3: each helper wraps its composable call in a lambda
 * and runs it through composeWith with the caller's composer. The material call is therefore
 * recorded at that composer's current position. The long Text overload takes the full compiled
 * parameter list and passes only text, colour and composer on to the short Text. The two Composer
 * extensions give the compiled callers their skipping check and group end.
 */
package app.compose.theme

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/*
 * Text, Icon and the progress spinner as the app's compiled composable lambdas call them: from an
 * ordinary invoke, with the composer they were handed. Each runs the material3 composable in a
 * composable lambda that is invoked with that composer.
 */

fun Text(
    text: String,
    composer: Composer,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
) = composeWith(composer) {
    // Arguments that are not given stay at Unspecified or null, which lets material3 fall back to
    // the current text style.
    androidx.compose.material3.Text(text, color = color, fontSize = fontSize, fontWeight = fontWeight, textAlign = textAlign)
}

/**
 * The argument order differs from the material call: here modifier comes last and defaults to the
 * empty Modifier.
 */
fun Icon(imageVector: ImageVector, contentDescription: String?, tint: Color, composer: Composer, modifier: Modifier = Modifier) =
    composeWith(composer) { androidx.compose.material3.Icon(imageVector, contentDescription, modifier, tint) }

/**
 * All three drawing arguments are required here; nothing falls back to a default.
 */
fun ProgressIndicator(modifier: Modifier, color: Color, strokeWidth: Dp, composer: Composer) = composeWith(composer) {
    CircularProgressIndicator(modifier = modifier, color = color, strokeWidth = strokeWidth)
}

/** A Box whose content, called during its composition, draws with the same composer. */
fun Box(composer: Composer, modifier: Modifier, contentAlignment: Alignment, content: () -> Unit) = composeWith(composer) {
    // content runs inside Box's own content lambda, so what it draws becomes Box's child.
    androidx.compose.foundation.layout.Box(modifier, contentAlignment) { content() }
}

/** Runs content at the composer's current place, as compiled code that hands on its composer does. */
@Suppress("UNCHECKED_CAST")
fun composeWith(composer: Composer, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}

/*
 * Text and the composer's members as the compiled password hints (ComposeLambda kind 6) call them:
 * the full parameter list of Text, where the default mask (131066) leaves all but text and color at
 * their defaults; skipping() and end(false) are skipping and the end of a replaceable group.
 */
@Suppress("UNUSED_PARAMETER")
fun Text(
    text: String, modifier: Modifier?, color: Color, fontSize: Long, fontStyle: Any?, fontWeight: FontWeight?,
    fontFamily: Any?, letterSpacing: Long, textDecoration: Any?, textAlign: TextAlign?, lineHeight: Long,
    overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?, style: Any?,
    composer: Composer, changed: Int, changed1: Int, default: Int,
) = Text(text, composer, color)

/**
 * True when the composer lets the current group reuse its earlier output instead of running again.
 */
fun Composer.skipping(): Boolean = skipping

/**
 * Must follow a matching replaceable group start on the same composer, or the composer's group
 * nesting falls out of step.
 */
@Suppress("UNUSED_PARAMETER")
fun Composer.end(isNode: Boolean) = endReplaceableGroup()
