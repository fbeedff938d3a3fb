package format

private class ReferenceDispatcher(
    private val kind: Int,
    private val receiver: Any?,
) : (Any?) -> Any? {
    /**
     * Kind selects the call; receiver must have the type that branch casts to, or a
     * ClassCastException is thrown.
     */
    override operator fun invoke(p: Any?): Any? = when (kind) {
        0 -> (receiver as FieldAccessor).read(p)
        1 -> (receiver as LabelledLookup)(p)
        2 -> (receiver as FieldAccessor).property.get(p)
        3 -> (receiver as Matcher<Any?>).matches(p)
        4 -> {
            receiver!!
            true
        }
        5 -> throw NullPointerException()
        6 -> (receiver as FieldAccessor).read(p)
        7 -> (receiver as FieldAccessor).read(p)
        // These kinds all call the same handler.
        8, 9, 11, 12, 13 ->
            (receiver as GameRunnerViewModel).onGameResult(p as GameResult)
        10 -> (receiver as GameRunnerViewModel).handleRageQuitWithTain(
            p as List<Nothing>,
        )
        14 -> (receiver as OnboardingViewModel).onNameChange(p as String)
        15 -> (receiver as OnboardingViewModel).onNicknameChange(p as String)
        else -> (receiver as KeyInputState)(p as KeyEventHolder)
    }
}
