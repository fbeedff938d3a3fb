package app.storage

typealias SecureStorage = storage.SecureStorage
