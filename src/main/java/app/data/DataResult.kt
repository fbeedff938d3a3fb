package app.data

/** The outcome of a repository call: the data, or a message that says what went wrong. */
sealed class DataResult<out T>

data class DataSuccess<out T>(val data: T) : DataResult<T>()

data class DataError<out T>(val message: String) : DataResult<T>()
