package auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.actions.MutableState

@Composable
fun SingleChoiceSegmentedButtonRowScope.ChoiceSegmentedRow(
    isSignUp: MutableState<Boolean>,
    email: MutableState<String>,
    password: MutableState<String>
) {
    // remember keeps one action per segment across recompositions; selection follows isSignUp.
    SingleChoiceSegmentedButton(
        selected = !isSignUp.value,
        onClick = remember { ResetFieldsAction(isSignUp, email, password, 0) },
        shape = SegmentedButtonShapes.itemShape(0),
        label = { AuthButtonLabel(seg = 0) }
    )
    SingleChoiceSegmentedButton(
        selected = isSignUp.value,
        onClick = remember { ResetFieldsAction(isSignUp, email, password, 1) },
        shape = SegmentedButtonShapes.itemShape(1),
        label = { AuthButtonLabel(seg = 1) }
    )
}
