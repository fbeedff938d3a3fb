package repository

typealias AlarmRepository = app.alarm.repository.AlarmRepository
