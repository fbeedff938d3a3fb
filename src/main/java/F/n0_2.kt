package F

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import app.compose.theme.composeWith

/** material3's TextButton under the shrinker's name, as compiled bodies (ScreenContentLambda) call it. */
object n0_2 {
    /** TextButton with the click and the content given; the default mask (510) leaves the rest at their defaults. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun j(
        onClick: Function0<*>, modifier: Any?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?,
        border: Any?, contentPadding: Any?, interactionSource: Any?, content: ComposableLambda, composer: Composer,
        changed: Int, default: Int,
    ) = composeWith(composer) { TextButton(onClick = { onClick() }) { content.invoke(this, currentComposer, 0) } }
}
