// updateChangedFlags, Compose runtime içinde internal olarak tanımlı.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valbeno.app

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import background.BackgroundPreviews
import app.profile.ComposeScreens

/**
 * unused supplies the changed flags and arity picks which preview to render.
 */
class PreviewLambda(
    private val unused: Int,
    private val arity: Int
) : (Composer?, Int) -> Unit {
    /**
     * p2 is never read. The flags are computed from unused with bit 0 set, so unused 4 gives 5.
     */
    override fun invoke(p1: Composer?, p2: Int) {
        when (arity) {
            0 -> BackgroundPreviews.BackgroundPreview(updateChangedFlags(unused or 1), p1)
            1 -> ComposeScreens.ArrowPreview(updateChangedFlags(unused or 1), p1)
            2 -> ComposeScreens.InfoPreview(updateChangedFlags(unused or 1), p1)
            3 -> ComposeScreens.HomePreview(updateChangedFlags(unused or 1), p1)
            4 -> ComposeScreens.SoundPreview(updateChangedFlags(unused or 1), p1)
            else -> ComposeScreens.SharePreview(updateChangedFlags(unused or 1), p1)
        }
    }
}
