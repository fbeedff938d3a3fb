package com.valbeno.app

import com.valbeno.domain.model.Alarm

/** What a dashboard row's switch calls: the alarm and whether it is now on. */
typealias AlarmToggleCallback = (Alarm, Boolean) -> Unit
