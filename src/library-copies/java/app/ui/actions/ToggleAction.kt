/*
 * Packs one deferred UI change into a no-argument function. The constructor used picks the change:
 * either setting a ContentHolder's enabled state, or moving a View's focus.
 */
package app.ui.actions

import android.view.View
import app.ui.common.ContentHolder

internal class ToggleAction private constructor(
  private val kind: Int,
  private val flag: Boolean,
  private val target: Any,
) : () -> Any? {
  override fun invoke(): Any? {
    if (kind == KIND_ENABLED) {
      val holder = target as ContentHolder
      holder.isEnabled = flag
      // The callback runs only after the new state is stored, and is skipped when null.
      holder.getEnabledChangedCallback()?.invoke()
      return Unit
    }
    val v = target as View
    if (flag) {
      v.clearFocus()
    } else {
      v.requestFocus()
    }
    return Unit
  }
  companion object {
    private const val KIND_ENABLED = 0
    private const val KIND_FOCUS = 1
  }
  constructor(target: ContentHolder, enabled: Boolean) : this(KIND_ENABLED, enabled, target)
  constructor(isEnabled: Boolean,  v: View) : this(KIND_FOCUS, isEnabled, v)
}
