package app.battery

import android.os.Build

/** Tells the device maker family from Build.MANUFACTURER and Build.BRAND. */
object DeviceBrandResolver {
    @JvmStatic
    fun resolve(): SessionMode {
        val maker = (Build.MANUFACTURER + " " + Build.BRAND).lowercase()
        return when {
            listOf("xiaomi", "redmi", "poco").any { it in maker } -> SessionMode.XIAOMI
            "samsung" in maker -> SessionMode.SAMSUNG
            listOf("oppo", "realme", "oneplus").any { it in maker } -> SessionMode.OPPO
            listOf("vivo", "iqoo").any { it in maker } -> SessionMode.VIVO
            listOf("huawei", "honor").any { it in maker } -> SessionMode.HUAWEI
            "asus" in maker -> SessionMode.ASUS
            else -> SessionMode.GENERIC
        }
    }
}
