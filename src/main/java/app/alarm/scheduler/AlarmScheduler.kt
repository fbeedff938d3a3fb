package app.alarm.scheduler

typealias AlarmScheduler = app.alarm.ui.AlarmScheduler
