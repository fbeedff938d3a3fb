package app.result

typealias DataSuccess<T> = app.data.DataSuccess<T>
typealias DataError<T> = app.data.DataError<T>
