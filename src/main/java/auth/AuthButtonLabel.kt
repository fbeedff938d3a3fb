/*
 * Maps an index to a fixed label; any index outside 0–2, negatives included, gets the password
 * text.
 */
package auth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun AuthButtonLabel(seg: Int) {
    when (seg) {
        0 -> Text("Sign In")
        1 -> Text("Sign Up")
        2 -> Text("Email Address")
        else -> Text("Password (min 8 chars)")
    }
}
