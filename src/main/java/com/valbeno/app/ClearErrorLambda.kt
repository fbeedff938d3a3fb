package com.valbeno.app

class ClearErrorLambda(
    private val vm: DashboardViewModel,
    private val arity: Int
) : () -> Unit {
    override fun invoke() {
        // Both branches clear the error, so arity has no effect.
        when (arity) {
            0 -> vm._errorMessage.value = null
            else -> vm._errorMessage.value = null
        }
    }
}
