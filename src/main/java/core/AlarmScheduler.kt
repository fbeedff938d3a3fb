package core

typealias AlarmScheduler = app.alarm.ui.AlarmScheduler
