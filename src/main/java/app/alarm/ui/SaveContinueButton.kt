package app.alarm.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.onboarding.Unchecked

/** The onboarding Continue button's content (SaveContinueButtonContent's other index): a spinner while the profile is created. */
@Composable
fun SaveContinueButtonContent(state: State<Any?>) {
    if (state.value is Unchecked) {
        CircularProgressIndicator(modifier = Modifier.size(22.dp), color = Color(4279182674L), strokeWidth = 2.dp)
    } else {
        Text(text = "Continue", color = Color(4279182674L), fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}
