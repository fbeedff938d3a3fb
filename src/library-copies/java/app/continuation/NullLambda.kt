/*
 * Function object with no arguments; every call returns null.
 */
package app.continuation

object NullLambda : () -> Any? {
    override fun invoke(): Any? = null
}
