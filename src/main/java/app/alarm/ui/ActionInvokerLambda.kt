package app.alarm.ui

class ActionInvokerLambda(
    private val viewModel: AlarmViewModel,
    private val kind: Int,
) : Function0<Unit> {
    /**
     * Both kinds reset the alarm form.
     */
    override fun invoke() {
        when (kind) {
            0 -> viewModel.resetAlarmForm()
            else -> viewModel.resetAlarmForm()
        }
    }
}
