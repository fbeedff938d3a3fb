/*
 * Draws the Google button's text in the title-medium style made semibold; as a RowScope extension,
 * it can only be placed inside a row.
 */
package auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
fun RowScope.SignInButtonContent() {
    Text(
        "Continue with Google",
        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
    )
}
