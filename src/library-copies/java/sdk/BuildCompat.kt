/*
 * Reports whether the device runs Android S or later, and counts an S preview build on R as S. On
 * API 30 the codename "REL" gives false and "S" gives true. On first use, BuildCompat also
 * registers several version levels with VersionRegistry.
 */
package sdk

import android.os.Build
import java.util.Locale

/**
 * isAtLeastS reads Build.VERSION on every access; nothing is cached.
 */
object BuildCompat {
     // A preview build reports the previous SDK level together with a non-release codename.
     val isAtLeastS: Boolean
         get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && "REL" != Build.VERSION.CODENAME && Build.VERSION.CODENAME.uppercase(Locale.ROOT).compareTo("S".uppercase(Locale.ROOT)) >= 0)

    /**
     * Runs once, on first access to BuildCompat.
     */
    init {
        // Registrations run in ascending order and only on R or later; below R nothing is
        // registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) VersionRegistry.register(Build.VERSION_CODES.R)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) VersionRegistry.register(Build.VERSION_CODES.S)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) VersionRegistry.register(Build.VERSION_CODES.TIRAMISU)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) VersionRegistry.register(1000000)
    }
}
