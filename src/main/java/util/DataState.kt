package util

typealias DataState<T> = app.data.DataResult<T>
