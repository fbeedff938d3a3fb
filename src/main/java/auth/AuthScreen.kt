/*
 * Draws the email and Google sign-in form and wires it to AuthViewModel. Field text, the sign-up
 * toggle and password visibility live in remembered MutableStates that the effects, the segmented
 * row and the hint helpers read and write directly. Button presses call signIn or signUp, and the
 * view model's answer comes back later through uiState, whose every new value restarts the first
 * effect. The Google button starts Google's activity, and its result goes to
 * handleGoogleSignInResult together with this screen's scope and snackbar host.
 */
package auth

import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.alarm.ui.AlarmOverlayButtons
import app.alarm.ui.ScreenContentLambda
import androidx.compose.material3.SnackbarHostState
import app.compose.theme.ComposeLambda
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.valbeno.R

/**
 * Sign in or sign up with email, or continue with Google. Results come back through the view
 * model's state: submitAuthCoroutine routes a sign-in, shows the confirm-your-email message or an
 * error; the valbeno://email-confirmed link turns the screen to sign-in with a message.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AuthScreen(viewModel: AuthViewModel, onNavigateToOnboarding: () -> Unit, onNavigateToDashboardOrPermissions: () -> Unit) {
    // Needed for the Google intent, which reads the web client id string, and for the
    // email-confirmation handler.
    val context = LocalContext.current
    // Tied to this composition, so snackbar coroutines started from the Google result are
    // cancelled when the screen leaves; the sign-in itself runs on the view model's scope instead.
    val scope = rememberCoroutineScope()
    // One host is shared by both effects, the Google handler and the SnackbarHost below; remember
    // keeps queued messages across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    // Starts false, so the screen opens in sign-in mode.
    val isSignUp = remember { mutableStateOf(false) }
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val showPassword = remember { mutableStateOf(false) }
    // Collected as Compose state, so each new uiState value recomposes the screen and rekeys the
    // effect below.
    val authState = viewModel.uiState.collectAsState()
    // Keyed on the state value, so a new value cancels any running call and starts a fresh one. A
    // state flow does not emit an equal value again, so the same AuthError twice in a row shows
    // one snackbar unless another state came between, such as the idle that Google sign-in sets
    // first.
    LaunchedEffect(authState.value) {
        submitAuthCoroutine(authState, onNavigateToDashboardOrPermissions, onNavigateToOnboarding, viewModel, snackbarHostState, isSignUp, email, password)
    }
    // Keyed on Unit, so it runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { EmailConfirmationHandler(context, snackbarHostState, isSignUp, email, password) }
    // Registered during composition so the launcher survives recomposition; its callback receives
    // the ActivityResult and passes the screen scope and the snackbar host along.
    val googleLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleGoogleSignInResult(it, scope, viewModel, snackbarHostState)
    }
    // A Box, so the snackbar host can sit over the bottom of the form.
    Box(modifier = Modifier.fillMaxSize().background(Color(0xFFDDEAF8))) {
        Column(
            // Scrolls on a screen too short for the form, so no control is squeezed.
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 24.dp, vertical = 48.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("WakeArena", color = Color(0xFF0F2552), fontSize = 28.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(24.dp))
            SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth()) {
                // Reads and writes isSignUp; the email and password states are passed to it as
                // well.
                ChoiceSegmentedRow(isSignUp, email, password)
            }
            Spacer(Modifier.height(16.dp))
            // The update callback is remembered without keys, so one instance keeps writing to the
            // same email state; the cast to MutableState<Any?> is what the UNCHECKED_CAST
            // suppression covers.
            OutlinedTextField(
                value = email.value,
                onValueChange = remember { FieldUpdateAction(email as MutableState<Any?>, 0) },
                modifier = Modifier.fillMaxWidth(),
                label = { AuthButtonLabel(seg = 2) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            )
            Spacer(Modifier.height(12.dp))
            // The text stays hidden unless showPassword is true, and the trailing icon toggles
            // that state, so each tap recomposes the field with the other transformation.
            OutlinedTextField(
                value = password.value,
                onValueChange = remember { FieldUpdateAction(password as MutableState<Any?>, 1) },
                modifier = Modifier.fillMaxWidth(),
                label = { AuthButtonLabel(seg = 3) },
                // Show / Hide (ScreenContentLambda kind 1) and the password hints (ComposeLambda kind 6).
                trailingIcon = { ScreenContentLambda(showPassword as MutableState<Any?>, 1).invoke(currentComposer, 0) },
                supportingText = { ComposeLambda(6, isSignUp, password).invoke(currentComposer, 0) },
                singleLine = true,
                visualTransformation = if (showPassword.value) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            )
            Spacer(Modifier.height(20.dp))
            // Reads email and password at click time and picks the call by mode; no result comes
            // back here, it arrives later as a new uiState.
            Button(
                onClick = {
                    if (isSignUp.value) viewModel.signUp(email.value, password.value) else viewModel.signIn(email.value, password.value)
                },
                modifier = Modifier.fillMaxWidth().height(50.dp),
                shape = RoundedCornerShape(24.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF86AEFB)),
            ) {
                // The label follows isSignUp, so it switches along with the segmented row.
                AlarmOverlayButtons(isSignUp, 2).invoke(this)
            }
            Spacer(Modifier.height(12.dp))
            // Each click builds a fresh intent from googleSignInIntent and hands it to the
            // launcher registered above.
            OutlinedButton(
                onClick = { googleLauncher.launch(googleSignInIntent(context)) },
                modifier = Modifier.fillMaxWidth().height(50.dp),
                shape = RoundedCornerShape(24.dp),
            ) {
                SignInButtonContent()
            }
        }
        // Custom content, so the icon can be drawn; visuals of any other type show only their
        // message.
        SnackbarHost(snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter)) { data ->
            Snackbar(modifier = Modifier.padding(16.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    (data.visuals as? IconSnackbarVisuals)?.let {
                        Icon(it.icon, contentDescription = null)
                        Spacer(Modifier.width(8.dp))
                    }
                    Text(data.visuals.message)
                }
            }
        }
    }
}

/** Google's sign-in activity, asking for an ID token for the app's web client (a setting). */
fun googleSignInIntent(context: Context): Intent {
    // Asking for an ID token is what lets account.idToken be non-null in handleGoogleSignInResult;
    // without one, a Google sign-in ends in the failure snackbar.
    val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(context.getString(R.string.google_web_client_id))
        .requestEmail()
        .build()
    // A new client is built on every call from the context and these options.
    return GoogleSignIn.getClient(context, options).signInIntent
}
