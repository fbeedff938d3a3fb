package app.common

typealias DataResult<T> = app.data.DataResult<T>
typealias DataSuccess<T> = app.data.DataSuccess<T>
typealias DataError<T> = app.data.DataError<T>
