/*
 * Draws the two-segment Sign In / Sign Up toggle. Each segment is selected from the shared
 * isSignUp flag, and clicking it runs a ResetFieldsAction that sets the mode from the segment's
 * index and clears email and password.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package auth

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState

@Composable
fun SingleChoiceSegmentedButtonRowScope.ChoiceSegmentedRow(
    isSignUp: MutableState<Boolean>,
    email: MutableState<String>,
    password: MutableState<String>
) {
    SegmentedButton(
        selected = !isSignUp.value,
        onClick = remember { ResetFieldsAction(isSignUp, email, password, 0) },
        shape = SegmentedButtonDefaults.itemShape(0, 2),
        label = { AuthButtonLabel(seg = 0) }
    )
    SegmentedButton(
        selected = isSignUp.value,
        onClick = remember { ResetFieldsAction(isSignUp, email, password, 1) },
        shape = SegmentedButtonDefaults.itemShape(1, 2),
        label = { AuthButtonLabel(seg = 1) }
    )
}
