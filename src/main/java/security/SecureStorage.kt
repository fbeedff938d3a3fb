package security

typealias SecureStorage = storage.SecureStorage
