package com.valbeno.domain.model

typealias DataSuccess<T> = app.data.DataSuccess<T>
typealias DataError<T> = app.data.DataError<T>
