package com.valbeno.app

class ClearErrorLambda(
    private val vm: DashboardViewModel,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Both branches clear the error, so kind has no effect.
        when (kind) {
            0 -> vm._errorMessage.value = null
            else -> vm._errorMessage.value = null
        }
    }
}
