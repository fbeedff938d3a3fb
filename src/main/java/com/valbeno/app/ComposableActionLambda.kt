/*
 * Serves as one shared function object for three cases, chosen by index: two composable bodies
 * that draw the delete-alarm dialog's title and message, and an action that opens this app's
 * system details screen. The companion holds one instance per case. Indices 0 and 1 expect a
 * Composer and changed flags; any other index expects a Context and an Intent launcher.
 */
package com.valbeno.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import app.compose.theme.Text
import kotlin.jvm.internal.Lambda
import theme.AlarmColors

class ComposableActionLambda(arity: Int, val index: Int) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {

    companion object {
        @JvmField val deleteAlarmTitle = ComposableActionLambda(2, 0)
        @JvmField val deleteAlarmMessage = ComposableActionLambda(2, 1)
        @JvmField val appDetailsAction = ComposableActionLambda(2, 5)
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        val result: Unit
        when (index) {
            0 -> {
                val composer = p1 as Composer
                // Example: flags 2 give 2 and 0xb = 2, so the body is skipped when the composer is
                // skipping; flags 3 give 3 and the text is drawn.
                when {
                    // Skip the group when nothing changed
                    ((p2 as Number).toInt() and 0xb) == 2 && composer.skipping -> {
                        composer.skipToGroupEnd()
                    }
                    else -> {
                        Text("Delete Alarm", composer, AlarmColors.secondaryTextColor, fontWeight = FontWeight.Bold)
                    }
                }
                result = Unit
            }
            1 -> {
                val composer = p1 as Composer
                when {
                    ((p2 as Number).toInt() and 0xb) == 2 && composer.skipping -> {
                        composer.skipToGroupEnd()
                    }
                    else -> {
                        Text("Are you sure you want to delete this alarm?", composer, AlarmColors.secondaryTextColor)
                    }
                }
                result = Unit
            }
            else -> {
                // Any index other than 0 and 1 lands here, including the 5 used by
                // appDetailsAction, and expects these argument types.
                val context = p1 as Context
                val launch = p2 as (Intent) -> Unit
                val intent = Intent(
                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.parse("package:${context.packageName}")
                )
                launch(intent)
                result = Unit
            }
        }

        return result
    }
}
