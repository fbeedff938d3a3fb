/*
 * Declares the onboarding state's base type, its Checking singleton, and the composable
 * placeholder texts shown in the onboarding text fields.
 */
package app.onboarding

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The onboarding screen's state: Checking (editing), Creating (the profile is being created),
 * Available (created, go on) or Error.
 */
abstract class OnboardingUiState

object Checking : OnboardingUiState() {
    /**
     * Java reads this as a static field, like Creating.instance.
     */
    @JvmField
    val instance: Checking = this
}

/** The text fields' placeholders. */
object OnboardingPlaceholders {
    val name: @Composable () -> Unit = { Text("Your name") }
    val nickname: @Composable () -> Unit = { Text("Nickname (optional)") }
}
