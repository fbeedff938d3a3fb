/*
 * Holds the text, steps and guide link of one maker family's battery guide; detect asks
 * BatteryTipsFactory on each call.
 */
package app.battery

/** The battery-optimisation guide for one device maker family, as BatteryTipsFactory builds it. */
data class OemProfile(
    val brand: DeviceBrand,
    val title: String,
    val description: String,
    val steps: List<String>,
    val buttonLabel: String,
    val guideUrl: String,
) {
    companion object {
        fun detect(): OemProfile = BatteryTipsFactory.getTipsForDevice()
    }
}
