package app.alarm.ui

import androidx.compose.ui.graphics.Color

/** The add-alarm screen's colours as its compiled pieces name them. */
internal val titleColor = Color(0xFF0F2552)
internal val accentColor = Color(0xFF0F2552)
internal val cancelColor = Color(0xFF6B7280)
