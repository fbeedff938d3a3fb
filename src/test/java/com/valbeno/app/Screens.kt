/*
 * Helpers that app tests share. currentRoute reads the top navigation route out of MainActivity's
 * saved state, writeScreen draws the window to a PNG, and startOnTheDashboard launches the app and
 * taps through the permissions screen. awaitText polls for visible text while advancing the main
 * looper.
 */
package com.valbeno.app

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.os.PowerManager
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowSettings

/** The routes of the app's NavHost (FunctionAdapter kind 19). */
val ROUTES = listOf("splash_screen", "auth_screen", "onboarding_screen", "permissions_screen", "dashboard_screen", "add_alarm_screen")

/**
 * The route on top of MainActivity's back stack, read from the state the NavController saves
 * (its back-stack entries carry the destination id, which for a Compose route is the hash of its
 * route URI); null before the NavHost has a destination.
 */
fun currentRoute(activity: Activity): String? {
    // State is saved into a new, empty Bundle that is only read here.
    val out = Bundle()
    // Calls the activity's onSaveInstanceState by reflection; the startOnTheDashboard notes say
    // this moves its lifecycle back to CREATED.
    activity.callSave(out)
    // Holds the last back-stack entry met during the walk, which is taken as the top of the stack;
    // within a saved list that is the final entry.
    var last: Any? = null
    fun walk(value: Any?) {
        when (value) {
            is Bundle -> value.keySet().forEach { @Suppress("DEPRECATION") walk(value.get(it)) }
            is Iterable<*> -> value.forEach(::walk)
            is Array<*> -> value.forEach(::walk)
            is Map<*, *> -> value.values.forEach(::walk)
            else -> if (value?.javaClass?.name == "androidx.navigation.NavBackStackEntryState") last = value
        }
    }
    walk(out)
    // The destination id is read by reflection; if no entry was found, the result is null.
    val id = last?.let { it.javaClass.getMethod("getDestinationId").invoke(it) as Int } ?: return null
    return ROUTES.firstOrNull { "android-app://androidx.navigation/$it".hashCode() == id }
}

private fun Activity.callSave(out: Bundle) {
    // Looked up on Activity itself; invoke still dispatches to the activity's override, and
    // setAccessible is needed because the method is protected.
    val save = Activity::class.java.getDeclaredMethod("onSaveInstanceState", Bundle::class.java)
    save.isAccessible = true
    save.invoke(this, out)
}

/** Draws the activity's window into target/screens/<name>.png. */
fun writeScreen(activity: Activity, name: String): File {
    val root = activity.window.decorView
    // The bitmap is the decor view's size; a view that has not been laid out has zero width, and
    // createBitmap then throws.
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    val file = File("target/screens/$name.png")
    // Creates target/screens under the working directory if it is missing.
    file.parentFile.mkdirs()
    // PNG is lossless, so the quality value of 100 has no effect on the output.
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/**
 * Starts MainActivity as the launcher does for a user whose session and profile row are already
 * there, and goes on to the dashboard. The permissions this host lets a test grant are granted;
 * the full-screen intent one it always refuses, so the permissions screen comes first and its
 * Continue passes on. It waits on what the screens show, not on currentRoute: saving the state,
 * as currentRoute does, moves the activity's lifecycle back to CREATED, and Compose's test finders
 * then find no root.
 */
fun startOnTheDashboard(compose: ComposeTestRule) {
    val app = ApplicationProvider.getApplicationContext<Application>()
    // Grants exact alarms, overlays and battery-optimization exemption up front, so only the
    // full-screen intent permission stays refused.
    ShadowAlarmManager.setCanScheduleExactAlarms(true)
    ShadowSettings.setCanDrawOverlays(true)
    shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
    // Launched outside the compose rule; the rule's finders still reach the Compose content of
    // this resumed activity.
    ActivityScenario.launch(MainActivity::class.java)
    awaitText(compose, "Continue")
    // Scrolled into view before clicking, because the click needs the button to be on screen.
    compose.onNodeWithText("Continue").performScrollTo().performClick()
    // Reaching "My Alarms" is what marks arrival on the dashboard.
    awaitText(compose, "My Alarms")
}

/** Waits until [text] shows, letting the server's answers come back to the main looper meanwhile. */
fun awaitText(compose: ComposeTestRule, text: String) = compose.waitUntil(10_000) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    // Uses onAllNodes, so having no match yet keeps the wait polling instead of throwing.
    compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
}
