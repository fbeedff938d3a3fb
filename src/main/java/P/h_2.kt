package P

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda

/** composableLambda under the shrinker's name: the composable lambda a compiled body keeps at its place under key. */
object h_2 {
    @JvmStatic
    fun b(composer: Composer, key: Int, block: Any) = composableLambda(composer, key, true, block)
}
