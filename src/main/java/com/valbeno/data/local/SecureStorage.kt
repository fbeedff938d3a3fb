package com.valbeno.data.local

typealias SecureStorage = storage.SecureStorage
