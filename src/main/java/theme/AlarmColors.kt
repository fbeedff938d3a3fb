/*
 * Holds two fixed grey text colours and a route wrapper that builds the auth screen. The wrapper
 * uses the view model it is given or, when none is passed, the one Hilt provides.
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import auth.AuthScreen
import auth.AuthViewModel

/** The dashboard's dialog text colours, and the route table's auth screen (auth_screen). */
object AlarmColors {
    /** The dashboard's dialog text (ComposableActionLambda). */
    val secondaryTextColor = Color(0xFF374151)
    /**
     * A lighter grey than the secondary colour.
     */
    val tertiaryTextColor = Color(0xFF6B7280)

    @Composable
    fun AuthRouteScreen(
        viewModel: AuthViewModel? = null,
        onNavigateToOnboarding: () -> Unit,
        onNavigateToDashboardOrPermissions: () -> Unit,
    ) = AuthScreen(viewModel ?: hiltViewModel(), onNavigateToOnboarding, onNavigateToDashboardOrPermissions)
}
