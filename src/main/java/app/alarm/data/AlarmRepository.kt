package app.alarm.data

typealias AlarmRepository = app.alarm.repository.AlarmRepository
