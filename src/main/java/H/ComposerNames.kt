package H

import androidx.compose.runtime.Composer

/*
 * The shrinker's names for Compose's Composer as compiled lambdas use them: m_2 the interface,
 * r_2 its implementation (cast to only for these two members), G = skipping, U = skipToGroupEnd.
 */
typealias m_2 = Composer
typealias r_2 = Composer

fun Composer.G(): Boolean = skipping

fun Composer.U() = skipToGroupEnd()
