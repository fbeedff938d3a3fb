package repository

typealias UserRepository = app.alarm.repository.UserRepository
