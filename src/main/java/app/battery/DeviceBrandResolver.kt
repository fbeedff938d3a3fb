/*
 * Maps the build's maker strings to a DeviceBrand by searching for substrings.
 */
package app.battery

import android.os.Build

/** Tells the device maker family from Build.MANUFACTURER and Build.BRAND. */
object DeviceBrandResolver {
    @JvmStatic
    fun resolve(): DeviceBrand {
        // Joining both fields lets a key match either one, and lowercasing lets keys match in any
        // letter case.
        val maker = (Build.MANUFACTURER + " " + Build.BRAND).lowercase()
        // Checks run from top to bottom and the first family whose key appears wins; if nothing
        // matches, the result is GENERIC.
        return when {
            listOf("xiaomi", "redmi", "poco").any { it in maker } -> DeviceBrand.XIAOMI
            "samsung" in maker -> DeviceBrand.SAMSUNG
            listOf("oppo", "realme", "oneplus").any { it in maker } -> DeviceBrand.OPPO
            listOf("vivo", "iqoo").any { it in maker } -> DeviceBrand.VIVO
            listOf("huawei", "honor").any { it in maker } -> DeviceBrand.HUAWEI
            "asus" in maker -> DeviceBrand.ASUS
            else -> DeviceBrand.GENERIC
        }
    }
}
