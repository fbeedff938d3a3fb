/*
 * Colour and size constants read by the add-alarm screen's composables.
 */
package app.alarm.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The add-alarm screen's colours and sizes as its compiled pieces name them. */
internal val titleColor = Color(0xFF0F2552)
/**
 * Holds the same value as titleColor, but the two are separate constants, so changing one leaves
 * the other as it is.
 */
internal val accentColor = Color(0xFF0F2552)
internal val cancelColor = Color(0xFF6B7280)

/** The width of one entry of the add-alarm wheels (AlarmLabelListItem). */
internal val itemSize = 80.dp
