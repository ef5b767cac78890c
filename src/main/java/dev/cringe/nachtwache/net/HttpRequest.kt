package dev.cringe.nachtwache.net

/** A plain HTTP request: method, URL, optional cookie and optional JSON body. */
data class HttpRequest(
    val method: String,
    val url: String,
    val cookie: String? = null,
    val jsonBody: String? = null,
)
