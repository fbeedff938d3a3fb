/*
 * Two branches of a kind-dispatched lambda, each forwarding to the function held in valueState.
 * Kind 1 returns that function's Float result for a Float, and every other kind passes a rebuilt
 * Offset to a consumer and yields Unit.
 */
package app.game2

import androidx.compose.ui.geometry.Offset

// Library branches of app/game2/GraphicsLayerLambda.kt (Compose internals), kept for reference.
            1 -> {
                // Returns the stored function's result for this float.
                val floatValue = p1 as Float
                (valueState.value as (Float) -> Float)(floatValue)
            }
            else -> {
                // Rebuilds the Offset from its packed bits before passing it on.
                val packed = (p1 as Offset).packedValue
                (valueState.value as (Offset) -> Unit)(Offset(packed))
                Unit
            }
