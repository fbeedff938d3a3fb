/*
 * Holds one handle to a private SharedPreferences file; every instance opened through the same app
 * reaches the same stored values.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

/** The app's plain preferences ("ValbeNoPrefs"), shared with the overlay and penalty code. */
class AppPreferences(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("ValbeNoPrefs", Context.MODE_PRIVATE)
}
