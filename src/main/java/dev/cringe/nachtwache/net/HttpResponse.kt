package dev.cringe.nachtwache.net

/** A plain HTTP response: status code, body text, and any Set-Cookie value. */
data class HttpResponse(
    val code: Int,
    val body: String,
    val setCookie: String? = null,
)
