package domain

typealias UserRepository = app.alarm.repository.UserRepository
