package app.alarm.ui

class ActionInvokerLambda(
    private val viewModel: AlarmViewModel,
    private val kind: Int,
) : Function0<Unit> {
    /**
     * Both kinds clear the alarm conflict message.
     */
    override fun invoke() {
        when (kind) {
            0 -> viewModel.clearConflictMessage()
            else -> viewModel.clearConflictMessage()
        }
    }
}
