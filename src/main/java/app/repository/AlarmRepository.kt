package app.repository

typealias AlarmRepository = app.alarm.repository.AlarmRepository
