package dev.cringe.nachtwache.net

/**
 * Result of a backend call. Errors carry a flag telling whether the session
 * is no longer authorized.
 */
sealed class ApiResult<out T> {
    data class Success<T>(val value: T) : ApiResult<T>()
    data class Error(val message: String, val unauthorized: Boolean = false) : ApiResult<Nothing>()
}

/**
 * Error is ApiResult<Nothing>, so it passes through unchanged as any ApiResult<R>; transform runs
 * only on Success.
 */
inline fun <T, R> ApiResult<T>.map(transform: (T) -> R): ApiResult<R> = when (this) {
    is ApiResult.Success -> ApiResult.Success(transform(value))
    is ApiResult.Error -> this
}
