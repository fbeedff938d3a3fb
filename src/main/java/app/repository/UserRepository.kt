package app.repository

typealias UserRepository = app.alarm.repository.UserRepository
