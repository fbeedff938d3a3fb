package data

typealias AlarmRepository = app.alarm.repository.AlarmRepository
