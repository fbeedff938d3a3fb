/*
 * Draws the onboarding form: a heading, a name field and a nickname field each with its own error
 * line, an optional screen-level error, and a submit button. Every keystroke goes to the view
 * model's update methods, which re-run the taken check. The error States it exposes flow back in
 * here to colour the fields and show messages. The button calls createProfile and is locked while
 * the profile is being created.
 */
package app.onboarding

import app.alarm.ui.SaveContinueButtonContent
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Takes State holders rather than plain values, so each .value read below happens inside
 * composition and redraws this content when the view model's flows change.
 */
@Composable
fun OnboardingCardContent(name: State<String>, nameError: State<String?>, nickname: State<String>, nicknameError: State<String?>, canSubmit: State<Boolean>, uiState: State<OnboardingUiState>, viewModel: OnboardingViewModel) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 28.dp),
    ) {
        Spacer(Modifier.height(8.dp))
        Text("Welcome to WakeArena",
            color = Color(0xFF0F2552), fontSize = 22.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Spacer(Modifier.height(8.dp))
        Text("Let's set up your profile so you can start waking up right.",
            color = Color(0xFF5A6E85), fontSize = 14.sp, textAlign = TextAlign.Center, lineHeight = 20.sp)
        Spacer(Modifier.height(24.dp))

        // Any edit to the name clears both error messages in the view model and schedules a fresh
        // check, so a stale error disappears as soon as the user types.
        OutlinedTextField(
            value = name.value,
            onValueChange = { newVal ->
                viewModel.updateName(newVal)
            },
            modifier = Modifier.fillMaxWidth(),
            placeholder = OnboardingPlaceholders.name,
            isError = nameError.value != null,
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color(0xFF0F2552),
                unfocusedTextColor = Color(0xFF0F2552),
                focusedContainerColor = Color(0xFFEFF5FC),
                unfocusedContainerColor = Color(0xFFEFF5FC),
                disabledContainerColor = Color(0xFFEFF5FC),
                focusedBorderColor = Color(0xFF86AEFB),
                unfocusedBorderColor = Color.Transparent,
            ),
        )
        // The error line is only composed while the message is non-null, so the layout grows by
        // one line when a handle is reported taken.
        nameError.value?.let { error ->
            Text(error, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall, modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 4.dp))
        }

        Spacer(Modifier.height(14.dp))

        // Same look as the name field; once this field is non-blank, it replaces the name as the
        // handle used for the taken check.
        OutlinedTextField(
            value = nickname.value,
            onValueChange = { newVal ->
                viewModel.updateNickname(newVal)
            },
            modifier = Modifier.fillMaxWidth(),
            placeholder = OnboardingPlaceholders.nickname,
            isError = nicknameError.value != null,
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color(0xFF0F2552),
                unfocusedTextColor = Color(0xFF0F2552),
                focusedContainerColor = Color(0xFFEFF5FC),
                unfocusedContainerColor = Color(0xFFEFF5FC),
                disabledContainerColor = Color(0xFFEFF5FC),
                focusedBorderColor = Color(0xFF86AEFB),
                unfocusedBorderColor = Color.Transparent,
            ),
        )
        nicknameError.value?.let { error ->
            Text(error, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall, modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 4.dp))
        }

        // Only the Error state adds content here; any other state shows nothing between the fields
        // and the button.
        when (val state = uiState.value) {
            is Error -> {
                Spacer(Modifier.height(14.dp))
                Text(state.message,
                    color = MaterialTheme.colorScheme.error, fontSize = 12.sp, textAlign = TextAlign.Center)
            }
            else -> {}
        }

        Spacer(Modifier.height(20.dp))

        // Enabled needs both canSubmit and a state other than Creating; createProfile sets
        // Creating before it starts saving, so a second tap cannot launch another save while one
        // is running.
        Button(
            onClick = { viewModel.createProfile() },
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            enabled = canSubmit.value && uiState.value !is Creating,
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF86AEFB),
                disabledContainerColor = Color(0xFF86AEFB).copy(alpha = 0.5f),
            ),
        ) {
            SaveContinueButtonContent(uiState, 1).invoke(this, currentComposer, 0)
        }
    }
}
