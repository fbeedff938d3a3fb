/*
 * Shows the logo on the theme background while two effects run. One starts once and restores the
 * session on the IO dispatcher. The other is a navigation block built from the three route
 * callbacks and the state holder. The collected state value keys the navigation effect, so each
 * new value the view model publishes cancels the running block and starts it again.
 */
package app.memory.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.valbeno.app.SplashViewModel
import com.valbeno.app.StateDispatchCoroutine
import com.valbeno.app.resumeSplashSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The splash route: the logo on the theme background while the view model restores the session;
 * the state it reaches picks the next route (auth, onboarding, or dashboard/permissions).
 */
@Composable
fun SplashScreen(
    onAuthNeeded: () -> Unit,
    onOnboardingNeeded: () -> Unit,
    onSignedIn: () -> Unit,
    viewModel: SplashViewModel = hiltViewModel(),
) {
    // Without a viewModel argument, a SplashViewModel comes from the nearest ViewModelStoreOwner.
    val uiState = viewModel.uiState.collectAsState()
    // The start effect is keyed on a constant, so recomposition alone does not start
    // it again.
    LaunchedEffect(true) { withContext(Dispatchers.IO) { viewModel.resumeSplashSession() } }
    // Reading value here makes this composition follow the flow, so each new value recomposes and
    // becomes the navigation effect's key.
    val splashState = uiState.value
    // The navigation block is rebuilt when any callback changed or the uiState holder
    // differs. It is keyed on the current UiState, which is read in this
    // composition.
    val navigationEffect = remember(onAuthNeeded, uiState, onOnboardingNeeded, onSignedIn) {
        // The block gets the State holder itself, not splashState, along with the three route
        // callbacks.
        StateDispatchCoroutine(onAuthNeeded, onOnboardingNeeded, onSignedIn, uiState, null)
    }
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(splashState, block = navigationEffect as suspend CoroutineScope.() -> Unit)
    Box(
        Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.Center
    ) {
        // The logo keeps a fixed 300 dp size and is centred by the Box's alignment.
        Image(painterResource(2131165233), "WakeArena Logo", Modifier.size(300.dp))
    }
}
