package theme

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import auth.AuthScreen
import auth.AuthViewModel

/** The route table's names for the auth screen (auth_screen). */
object AlarmColors {
    @Composable
    fun HeaderBackgroundScreen(
        viewModel: AuthViewModel? = null,
        onNavigateToOnboarding: () -> Unit,
        onNavigateToDashboardOrPermissions: () -> Unit,
    ) = AuthScreen(viewModel ?: hiltViewModel(), onNavigateToOnboarding, onNavigateToDashboardOrPermissions)
}
