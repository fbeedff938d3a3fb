/*
 * Implements eleven button contents and permission actions as one three-argument function object,
 * dispatched on index. Indices 0 to 5 are composable bodies: they take the Composer as the second
 * argument and changed flags as the third, and ignore the first. Indices 6 to 10 build system
 * settings intents and hand them to the launcher passed second. Most of them also read the Context
 * passed first, and index 9 also uses a permission request callback passed third. Each companion
 * field is the single shared instance for its index, and every case returns Unit.
 */
package com.valbeno.app

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.compose.theme.Icon
import app.compose.theme.Text
import app.compose.theme.composeWith
import kotlin.jvm.internal.Lambda
import theme.AlarmColors

class ComposableContentLambda(arity: Int, val index: Int) : Lambda<Any?>(arity),
    Function3<Any?, Any?, Any?, Any?> {

    companion object {
        @JvmField val okButtonContent = ComposableContentLambda(3, 0)
        @JvmField val deleteButtonContent = ComposableContentLambda(3, 1)
        @JvmField val cancelButtonContent = ComposableContentLambda(3, 2)
        @JvmField val bottomSpacerItem = ComposableContentLambda(3, 3)
        @JvmField val continueButtonContent = ComposableContentLambda(3, 4)
        @JvmField val whyButtonContent = ComposableContentLambda(3, 5)
        @JvmField val exactAlarmAction = ComposableContentLambda(3, 6)
        @JvmField val fullScreenIntentAction = ComposableContentLambda(3, 7)
        @JvmField val overlayPermissionAction = ComposableContentLambda(3, 8)
        @JvmField val notificationPermissionAction = ComposableContentLambda(3, 9)
        @JvmField val batteryOptimizationAction = ComposableContentLambda(3, 10)
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val result: Any?
        when (index) {
            0 -> {
                val composer = p2 as Composer
                // Example for the skip test below: flags 16 give 16 and 0x51 = 16, so the body is
                // skipped if the composer is skipping; flags 17 give 17, and the label is drawn.
                val flags = (p3 as Number).toInt()
                // Skip the group when nothing changed
                if ((flags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fontSize = 16.sp
                    Text("OK", composer, DashboardScreenKt.NAVY, fontSize, FontWeight.Bold)
                }
                result = Unit
            }
            // Same skip rule as index 0; only the label and its red color differ.
            1 -> {
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Delete", composer, Color.Red, fontWeight = FontWeight.Bold)
                }
                result = Unit
            }
            2 -> {
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Cancel", composer, AlarmColors.tertiaryTextColor)
                }
                result = Unit
            }
            3 -> {
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // composeWith supplies the composer to the Spacer call; the spacer takes 100
                    // dp of height and draws nothing.
                    composeWith(composer) { Spacer(Modifier.height(100.dp)) }
                }
                result = Unit
            }
            4 -> {
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The build's icon is not recoverable by name: a check mark stands for it.
                    val icon = Icons.Filled.Check
                    val color = Color.White
                    val modifier = Modifier
                    // Emits three children in sequence: a 20 dp white icon with no content
                    // description, an 8 dp gap, and the bold white label.
                    Icon(icon, null, color, composer, modifier.size(20.dp))
                    composeWith(composer) { Spacer(modifier.width(8.dp)) }
                    Text("Continue to WakeArena", composer, color, 16.sp, FontWeight.Bold)
                }
                result = Unit
            }
            5 -> {
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fontSize = 12.sp
                    // No color is passed, so the Text helper's default color applies.
                    Text("Why?", composer, fontSize = fontSize, fontWeight = FontWeight.Medium)
                }
                result = Unit
            }
            6 -> {
                // Unlike the other actions, this intent carries no package data and does not read
                // the Context.
                val launch = p2 as (Intent) -> Unit
                val intent = Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM")
                launch(intent)
                result = Unit
            }
            7 -> {
                // The Context is used only for the package name, in the package: URI data and in
                // the extra.
                val context = p1 as Context
                val launch = p2 as (Intent) -> Unit
                // Candidates run from the most specific screen to the most general: the per-app
                // full-screen intent setting, the same setting without package data, the app's
                // notification settings, and then the app's details page.
                val options: Array<Intent?> = arrayOfNulls<Intent>(4)
                val data = Uri.parse("package:${context.packageName}")
                options[0] = Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENTS", data)
                options[1] = Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENTS")
                options[2] = Intent("android.settings.APP_NOTIFICATION_SETTINGS").apply {
                    // This literal key is the same string as Settings.EXTRA_APP_PACKAGE, which
                    // index 9 uses for the same screen.
                    putExtra(
                        "android.provider.extra.APP_PACKAGE",
                        context.packageName
                    )
                }
                options[3] = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", data)

                // Open the first settings screen that launches without an error
                for (intent in options.filterNotNull()) {
                    // A throwing launch moves on to the next candidate, and the first launch that
                    // returns stops the loop. If all four throw, nothing opens and no error leaves
                    // this case.
                    try {
                        launch(intent)
                    } catch (_: Throwable) {
                        continue
                    }
                    break
                }
                result = Unit
            }
            8 -> {
                val context = p1 as Context
                val launch = p2 as (Intent) -> Unit
                // Opens the draw-over-other-apps permission screen for this package.
                val intent = Intent(
                    "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                    Uri.parse("package:${context.packageName}")
                )
                launch(intent)
                result = Unit
            }
            // Chooses between the in-app permission request and the notification settings screen,
            // based on API level, grant state and rationale.
            9 -> {
                val context = p1 as Context
                val launch = p2 as (Intent) -> Unit
                val requestPermission = p3 as (String) -> Unit
                // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older
                // versions this case can only send the user to the notification settings screen.
                val api = Build.VERSION.SDK_INT
                if (api >= 33) {
                    // A context that is not an Activity gives canShowRationale false, which leads
                    // to Settings.
                    val activity = context as? Activity
                    // Whether the system would show a permission rationale
                    val canShowRationale = activity?.let {
                        // Inside this api >= 33 branch the first condition below cannot hold. For
                        // an Activity, the result therefore comes from
                        // ActivityCompat.shouldShowRequestPermissionRationale, whichever of the
                        // remaining branches runs.
                        val permission = "android.permission.POST_NOTIFICATIONS"
                        val sdk = Build.VERSION.SDK_INT
                        if (sdk < Build.VERSION_CODES.TIRAMISU && TextUtils.equals(
                                permission,
                                Manifest.permission.POST_NOTIFICATIONS
                            )
                        ) {
                            false
                        } else if (sdk >= Build.VERSION_CODES.S_V2) {
                            ActivityCompat.shouldShowRequestPermissionRationale(
                                it,
                                permission
                            )
                        } else if (sdk == Build.VERSION_CODES.S) {
                            ActivityCompat.shouldShowRequestPermissionRationale(
                                it,
                                permission
                            )
                        } else {
                            ActivityCompat.shouldShowRequestPermissionRationale(
                                it,
                                permission
                            )
                        }
                    } == true
                    val permissionDenied = ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                    // If permission is denied and the system will not show its dialog any more
                    // (no rationale: denied for good), go to Settings
                    if (permissionDenied && !canShowRationale) {
                        val intent =
                            Intent("android.settings.APP_NOTIFICATION_SETTINGS").apply {
                                // The extra names this package, so the settings screen opens for
                                // this app.
                                putExtra(
                                    Settings.EXTRA_APP_PACKAGE,
                                    context.packageName
                                )
                            }
                        launch(intent)
                    } else {
                        // Reached when the permission is already granted as well as when it is
                        // denied with a rationale, so the system still shows its dialog.
                        requestPermission(Manifest.permission.POST_NOTIFICATIONS)
                    }
                } else {
                    val intent =
                        Intent("android.settings.APP_NOTIFICATION_SETTINGS").apply {
                            putExtra(
                                Settings.EXTRA_APP_PACKAGE,
                                context.packageName
                            )
                        }
                    launch(intent)
                }
                result = Unit
            }
            else -> {
                // Reached for index 10, which batteryOptimizationAction uses, and for any larger
                // index; it asks the system to exempt this package from battery optimizations.
                val context = p1 as Context
                val launch = p2 as (Intent) -> Unit
                val intent = Intent(
                    "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS",
                    Uri.parse("package:${context.packageName}")
                )
                launch(intent)
                result = Unit
            }
        }

        return result
    }
}
