/*
 * Holds reusable composable slot lambdas as object properties. Each one draws either the
 * back-arrow image at a fixed size or a short title text, so callers can pass it wherever a
 * @Composable () -> Unit content parameter is expected.
 */
package app.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valbeno.R

object ButtonContentLambda {
    /**
     * Every back-icon lambda here paints the same arrow drawable and differs only in the
     * Modifier.size it applies; backIconPadded32 and backIconDefault both use 32.dp.
     */
    val backIconPadded32: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_back_24),
            contentDescription = "Back",
            modifier = Modifier.size(32.dp)
        )
    }

    val backIconPadded40: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_back_24),
            contentDescription = "Back",
            modifier = Modifier.size(40.dp)
        )
    }

    val editNameTitle: @Composable () -> Unit = {
        Text(
            text = "Edit Name",
            color = colorAccent,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold
        )
    }

    val nameTitle: @Composable () -> Unit = {
        Text(text = "Name")
    }

    val backIconDefault: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_back_24),
            contentDescription = "Back",
            modifier = Modifier.size(32.dp)
        )
    }
}
