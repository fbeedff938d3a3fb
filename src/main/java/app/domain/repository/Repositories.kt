package app.domain.repository

typealias AlarmRepository = app.alarm.repository.AlarmRepository
typealias AuthRepository = app.alarm.repository.AuthRepository
