/*
 * Lets the user start an email in the device's mail app, with a subject that separates help
 * requests from feedback. Both buttons share one sendEmail lambda. When no app can take the mail
 * intent, a flag held in composition state turns on an alert dialog until the user closes it.
 * SubScreenTopBar is the shared bar, with a back arrow and title, that this screen draws at its
 * top.
 */
package app.profile

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valbeno.R

/** Help & Support: write an email for help, or one with feedback. */
@Composable
fun HelpSupportScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // remember keeps the flag across recompositions, but the flag is lost if the composable leaves
    // the composition.
    var noEmailApp by remember { mutableStateOf(false) }
    val sendEmail = { subject: String ->
        try {
            // ACTION_SENDTO with a bare mailto: Uri asks for an email app and sets no recipient;
            // only the subject is filled in.
            context.startActivity(
                Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_SUBJECT, subject)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught; it sets the flag, so the dialog below
            // appears.
            noEmailApp = true
        }
    }
    Column(modifier = Modifier.fillMaxSize().background(colorBackground)) {
        SubScreenTopBar("Help & Support", onBack)
        Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text("Questions about alarms, games, coins or TickPasses? Write to us.", fontSize = 15.sp, color = colorSecondary)
            // Each pair maps a button label to an email subject, and the loop builds the two
            // buttons in list order.
            for ((label, subject) in listOf("Send Email" to "Help & Support", "Submit Feedback" to "Feedback")) {
                Button(
                    onClick = { sendEmail(subject) },
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = colorAccent),
                ) {
                    Text(label, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
    // Both dismiss and OK reset the flag, so a later failed tap shows the dialog again.
    if (noEmailApp) {
        AlertDialog(
            onDismissRequest = { noEmailApp = false },
            confirmButton = {
                TextButton(onClick = { noEmailApp = false }) {
                    Text("OK", color = Color(0xFF0F2552), fontSize = 16.sp, fontWeight = FontWeight.Bold)
                }
            },
            text = { Text("No email app is set up on this device.") },
        )
    }
}

/** A sub-screen's bar: back arrow and title, below the status bar. */
@Composable
fun SubScreenTopBar(title: String, onBack: () -> Unit) {
    // Modifier order matters here. The background comes before the status-bar inset padding, so
    // the bar colour also fills the area under the status bar, and the 12 dp padding then applies
    // inside the inset.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorLight)
            .windowInsetsPadding(WindowInsets.statusBars)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 32 dp arrow image is itself the tap target for onBack.
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_back_24),
            contentDescription = "Back",
            modifier = Modifier.size(32.dp).clickable { onBack() },
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(title, fontSize = 22.sp, fontWeight = FontWeight.Bold, color = colorAccent)
    }
}
