package app.util

typealias SecureStorage = storage.SecureStorage
