/*
 * Builds the onboarding screen by collecting the view model's flows as Compose State, so any
 * change recomposes the screen. An effect keyed on the UI state runs OnReadyCoroutine each time
 * that state changes, and the card content gets the state holders and the view model.
 */
package app.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.onboarding.OnReadyCoroutine
import app.onboarding.OnboardingCardContent
import app.onboarding.OnboardingViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The onboarding screen (route onboarding_screen, called CommonUtils.OnboardingRoute by the route
 * table): name and nickname in a card; once the profile is created (Available), onNext runs.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun CommonUtils.OnboardingRoute(onNext: () -> Unit, viewModel: OnboardingViewModel? = null) {
    // A view model passed in wins; otherwise hiltViewModel supplies one from the current
    // ViewModelStoreOwner.
    val vm = viewModel ?: hiltViewModel()
    val name = vm.name.collectAsState()
    val nameError = vm.nameError.collectAsState()
    val nickname = vm.nickname.collectAsState()
    val nicknameError = vm.nicknameError.collectAsState()
    val canSubmit = vm.canSubmit.collectAsState()
    val uiState = vm.uiState.collectAsState()
    // Keyed on the state value, so the effect is cancelled and restarted on each change; the cast
    // lets OnReadyCoroutine run as a suspend block in the effect's scope.
    LaunchedEffect(uiState.value) { (OnReadyCoroutine(onNext, uiState, null) as suspend CoroutineScope.() -> Any?)(this) }
    Box(
        modifier = Modifier.fillMaxSize().background(Color(0xFFDDEAF8)).padding(20.dp),
        contentAlignment = Alignment.Center,
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(28.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
        ) {
            // Passes the State holders themselves rather than their values, leaving the reads to
            // the card content.
            OnboardingCardContent(name, nameError, nickname, nicknameError, canSubmit, uiState, vm)
        }
    }
}
