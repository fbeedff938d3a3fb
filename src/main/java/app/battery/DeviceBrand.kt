/*
 * Maker families that have their own battery rules; detect reads the build fields again on every
 * call.
 */
package app.battery

/** The device maker family whose battery rules the permissions screen explains; GENERIC is any other. */
enum class DeviceBrand {
    XIAOMI, SAMSUNG, OPPO, VIVO, HUAWEI, ASUS, GENERIC;

    companion object {
        fun detect(): DeviceBrand = DeviceBrandResolver.resolve()
    }
}
