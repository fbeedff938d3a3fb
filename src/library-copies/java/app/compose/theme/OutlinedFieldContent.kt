/*
 * This class stores every argument of one OutlinedTextFieldContent call so the call can run again
 * later with only a composer and an integer. invoke casts the first argument to the composer and
 * casts the second to Number, discarding its value. It then recomputes both flag words and
 * forwards the stored arguments unchanged.
 */
package app.compose.theme

import composable.ComposableLambda
import kotlin.jvm.internal.Lambda
import layout.PaddingValues
import app.actions.Composer
import runtime.updateChangedFlags
import app.ui.util.Modifier

class OutlinedFieldContent(
    @JvmField val modifier: Modifier,
    @JvmField val value: (Any?, Any?) -> Any?,
    label: ComposableLambda,
    placeholder: ComposableLambda,
    leadingIcon: ComposableLambda,
    trailingIcon: ComposableLambda,
    prefix: ComposableLambda,
    suffix: ComposableLambda,
    @JvmField val singleLine: Boolean,
    @JvmField val weight: Float,
    @JvmField val onAction: (Any?) -> Any?,
    supportingText: ComposableLambda,
    errorText: ComposableLambda,
    @JvmField val colors: PaddingValues,
    @JvmField val changedBits: Int,
    @JvmField val defaultBits: Int,
) :
    Lambda<Any?>(2), (Any?, Any?) -> Any? {
    /**
     * The slot lambdas are kept under plain function types and cast back to ComposableLambda in
     * invoke, so each stored value must stay a ComposableLambda or the cast throws.
     */
    @JvmField val label: (Any?, Any?, Any?) -> Any? = label
    @JvmField val placeholder: (Any?, Any?) -> Any? = placeholder
    @JvmField val leadingIcon: (Any?, Any?) -> Any? = leadingIcon
    @JvmField val trailingIcon: (Any?, Any?) -> Any? = trailingIcon
    @JvmField val prefix: (Any?, Any?) -> Any? = prefix
    @JvmField val suffix: (Any?, Any?) -> Any? = suffix
    @JvmField val supportingText: (Any?, Any?) -> Any? = supportingText
    @JvmField val errorText: (Any?, Any?) -> Any? = errorText

    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        val composer = p1 as Composer
        (p2 as Number).toInt()
        // Bit 1 is forced on in the changed word before updateChangedFlags is applied, while the
        // defaults word passes through without that bit.
        val changed = updateChangedFlags(changedBits or 1)
        val defaults = updateChangedFlags(defaultBits)
        OutlinedTextFieldContent(
            modifier, value,
            label as ComposableLambda,
            placeholder as ComposableLambda,
            leadingIcon as ComposableLambda,
            trailingIcon as ComposableLambda,
            prefix as ComposableLambda,
            suffix as ComposableLambda,
            singleLine,
            weight,
            onAction,
            supportingText as ComposableLambda,
            errorText as ComposableLambda,
            colors,
            composer, changed, defaults
        )
        // The forwarded call's own result is dropped, and Unit is returned instead.
        return Unit
    }
}
