package app.onboarding

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The onboarding screen's state: Checking (editing), Unchecked (the profile is being created,
 * called Creating), Available (created, go on) or Error.
 */
abstract class NicknameState

typealias OnboardingUiState = NicknameState

typealias Creating = Unchecked

object Checking : NicknameState() {
    @JvmField
    val instance: Checking = this
}

/** The text fields' placeholders. */
object OnboardingPlaceholders {
    val name: @Composable () -> Unit = { Text("Your name") }
    val nickname: @Composable () -> Unit = { Text("Nickname (optional)") }
}
