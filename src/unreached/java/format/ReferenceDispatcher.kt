/*
 * Acts as a one-argument function that picks by kind which view-model method to call on the
 * receiver.
 */
package format

private class ReferenceDispatcher(
    private val kind: Int,
    private val receiver: Any?,
) : (Any?) -> Any? {
    override operator fun invoke(p: Any?): Any? = when (kind) {
        8, 9, 11, 12, 13 ->
            (receiver as GameRunnerViewModel).onGameResult(p as GameResult)
        10 -> (receiver as GameRunnerViewModel).handleRageQuitWithTain(
            p as List<Nothing>,
        )
        // Kinds 14 and 15 need an OnboardingViewModel receiver and a String argument.
        14 -> (receiver as OnboardingViewModel).onNameChange(p as String)
        15 -> (receiver as OnboardingViewModel).onNicknameChange(p as String)
    }
}
