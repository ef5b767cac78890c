/*
 * Sends one request over HttpURLConnection and reduces the reply to an HttpResponse of status
 * code, body text and one cookie pair. Each call opens, configures, reads and disconnects its own
 * connection, so calls share no state.
 */
package dev.cringe.nachtwache.net

import java.net.HttpURLConnection
import java.net.URL

/**
 * [HttpTransport] backed by [HttpURLConnection]. Handles cookies manually via the
 * Cookie and Set-Cookie headers.
 */
class UrlConnectionHttpTransport(
    private val connectTimeoutMs: Int = 8_000,
    private val readTimeoutMs: Int = 15_000,
) : HttpTransport {

    override fun send(request: HttpRequest): HttpResponse {
        val connection = URL(request.url).openConnection() as HttpURLConnection
        return try {
            connection.requestMethod = request.method
            connection.connectTimeout = connectTimeoutMs
            connection.readTimeout = readTimeoutMs
            // Redirects are not followed, so a 3xx status reaches the caller as is.
            connection.instanceFollowRedirects = false

            request.cookie?.let { connection.setRequestProperty("Cookie", it) }

            request.jsonBody?.let { body ->
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                // The body is written before responseCode is read, since reading the response
                // sends the request.
                connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            }

            val code = connection.responseCode
            val stream = if (code in 200..299) connection.inputStream else connection.errorStream
            // errorStream can be null, which yields an empty body rather than an exception.
            val body = stream?.bufferedReader()?.use { it.readText() }.orEmpty()
            // Keeps only the name=value part, so "sid=abc; Path=/" becomes "sid=abc".
            val setCookie = connection.getHeaderField("Set-Cookie")?.substringBefore(";")?.trim()

            HttpResponse(code, body, setCookie)
        } finally {
            connection.disconnect()
        }
    }
}
