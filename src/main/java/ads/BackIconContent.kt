/*
 * Draws the back-arrow drawable with 32 dp padding on every side and a "Back" content description
 * for accessibility services.
 */
package ads

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valbeno.R

@Composable
private fun BackIconContent() {
    Image(
        painter = painterResource(R.drawable.arrow_back_24px),
        contentDescription = "Back",
        modifier = Modifier.padding(32.dp)
    )
}
