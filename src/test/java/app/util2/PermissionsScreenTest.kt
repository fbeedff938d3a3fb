/*
 * Renders PermissionsScreen with its permission state set through Robolectric shadows. Each test
 * grants what grantAllButOverlay grants and changes one more setting, then drives the screen's
 * cards. Requests are checked as the intents or permission requests the activity recorded. Granted
 * permissions are picked up by moving the activity back to RESUMED. continued counts calls of
 * onContinue, so a test can check that Continue went through exactly once.
 */
package app.util2

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSettings
import testing.hostedIn

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PermissionsScreenTest {
    val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules = hostedIn(compose)

    /**
     * Number of times the screen has called onContinue.
     */
    private var continued = 0

    /**
     * Exact alarms and the battery optimization exemption are granted; the overlay permission is
     * not.
     */
    private fun grantAllButOverlay() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val power = compose.activity.getSystemService(android.os.PowerManager::class.java)
        shadowOf(power).setIgnoringBatteryOptimizations(compose.activity.packageName, true)
        ShadowSettings.setCanDrawOverlays(false)
    }

    /**
     * Passing through STARTED to RESUMED gives the screen a fresh resume, as after coming back
     * from settings.
     */
    private fun resume() {
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        compose.waitForIdle()
    }

    @Test
    fun missingCardAsksForItsPermissionAndContinueComesOnceGranted() {
        grantAllButOverlay()
        compose.setContent { PermissionsScreen(onContinue = { continued++ }) }

        // With only the overlay missing, the count of critical permissions still needed is 1.
        compose.onNodeWithText("1 critical permission still needed").performScrollTo().assertIsDisplayed()
        compose.onNodeWithText("Grant Permission").performScrollTo().performClick()
        // The grant card opens the overlay settings with startActivityForResult, which the shadow
        // activity records.
        val asked = shadowOf(compose.activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.action)

        ShadowSettings.setCanDrawOverlays(true)
        resume()
        compose.onNodeWithText("Continue").performScrollTo().performClick()
        assertEquals(1, continued)
    }

    @Test
    fun notificationsDeniedForGoodAreSentToTheAppsNotificationSettings() {
        grantAllButOverlay()
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(compose.activity.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        compose.setContent { PermissionsScreen(onContinue = { continued++ }) }

        compose.onNodeWithText("Allow Notifications").performScrollTo().performClick()
        // The system refuses at once, with no dialog and no rationale left.
        val asked = shadowOf(compose.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        // The denial is delivered to the activity directly, with the recorded request code.
        compose.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        compose.waitForIdle()
        // Drains every activity started for result until the shadow returns null. If the settings
        // action is missing, the list becomes the assert's message.
        val started = generateSequence { shadowOf(compose.activity).nextStartedActivityForResult }.map { it.intent.action }.toList()
        assertTrue(started.toString(), Settings.ACTION_APP_NOTIFICATION_SETTINGS in started)
    }

    @Test
    fun oemDeviceNeedsTheAcknowledgementBeforeContinue() {
        // A manufacturer that the screen treats as needing extra device settings adds the
        // acknowledgement step.
        ShadowBuild.setManufacturer("Xiaomi")
        grantAllButOverlay()
        ShadowSettings.setCanDrawOverlays(true)
        compose.setContent { PermissionsScreen(onContinue = { continued++ }) }

        compose.onNodeWithText("Please configure device settings and check the confirmation box above")
            .performScrollTo().assertIsDisplayed()
        // onNode requires exactly one toggleable node, the acknowledgement checkbox.
        compose.onNode(androidx.compose.ui.test.isToggleable()).performScrollTo().performClick()
        compose.onNodeWithText("Continue").performScrollTo().performClick()
        assertEquals(1, continued)
        val prefs = compose.activity.getSharedPreferences("ValbeNoPrefs", 0)
        // Continue also saves the acknowledgement in the ValbeNoPrefs file.
        assertTrue(prefs.getBoolean("custom_oem_optimization_acknowledged", false))
    }
}
