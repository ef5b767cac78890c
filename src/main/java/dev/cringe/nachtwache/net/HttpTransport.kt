/*
 * Declares a blocking call that turns one HttpRequest into one HttpResponse.
 */
package dev.cringe.nachtwache.net

import java.io.IOException

/** Synchronous transport. */
interface HttpTransport {
    @Throws(IOException::class)
    fun send(request: HttpRequest): HttpResponse
}
