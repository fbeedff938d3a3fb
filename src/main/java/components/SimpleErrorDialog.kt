/*
 * Draws content, then an error dialog over it while active is true and the user has not tapped OK.
 */
package components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/** Shows its content; while active, an error dialog stands over it until OK is tapped. */
@Composable
fun SimpleErrorDialog(active: Boolean, content: @Composable () -> Unit) {
    content()
    // Keyed on active: after OK, the dialog stays closed until active turns false and then true
    // again.
    val open = remember(active) { mutableStateOf(active) }
    if (open.value) {
        AlertDialog(
            onDismissRequest = { open.value = false },
            confirmButton = { TextButton(onClick = { open.value = false }) { Text("OK") } },
            text = { Text("Something went wrong. Please try again.") }
        )
    }
}
