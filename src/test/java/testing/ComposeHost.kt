/*
 * Wraps a compose test rule in a chain whose outer rule first registers ComponentActivity with the
 * shadow package manager, so the inner rule can launch it.
 */
package testing

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.robolectric.Shadows.shadowOf

/** Registers the bare ComponentActivity that hosts a screen before the compose rule starts it. */
fun hostedIn(compose: AndroidComposeTestRule<*, ComponentActivity>): TestRule =
    RuleChain.outerRule(object : TestWatcher() {
        // Runs before the compose rule starts, because the watcher is the outer rule of the chain.
        override fun starting(description: Description) {
            val app = ApplicationProvider.getApplicationContext<Application>()
            // Adds an ActivityInfo for ComponentActivity under the app's own package, so launching
            // that activity resolves.
            shadowOf(app.packageManager).addOrUpdateActivity(
                ActivityInfo().apply { name = ComponentActivity::class.java.name; packageName = app.packageName },
            )
        }
    }).around(compose)
