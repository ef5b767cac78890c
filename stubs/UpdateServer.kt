// Stand-in for the app's update server (UpdateClient.DEFAULT_UPDATE_SERVER_URL), which can't be
// had here: HTTPS with a self-signed key, serving manifest.json for one release, that release's
// notes file and its APK. The manifest is computed from the release given at start (sha256 of
// the APK bytes, file names from the version). The app reaches it at its own URL through the JVM
// settings -Djdk.net.hosts.file and -Djavax.net.ssl.trustStore (see README.md).
package dev.cringe.nachtwache.stubs

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.security.MessageDigest
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import org.json.JSONObject

class UpdateServer(
    port: Int,
    keyStore: File,
    storePassword: String,
    var versionCode: Int,
    var versionName: String,
    var apk: ByteArray,
    var notes: String?,
    var changelog: String = "",
) {
    val apkFile: String get() = "nachtwache-$versionName.apk"
    val notesFile: String? get() = notes?.let { "release-notes-$versionName.md" }

    private val server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    init {
        val keys = KeyStore.getInstance("PKCS12").apply {
            FileInputStream(keyStore).use { load(it, storePassword.toCharArray()) }
        }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply {
            init(keys, storePassword.toCharArray())
        }
        server.httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) })
        server.createContext("/") { ex ->
            val name = ex.requestURI.path.trim('/')
            val body = when (name) {
                "manifest.json" -> manifest().toString().toByteArray()
                apkFile -> apk
                notesFile -> notes!!.toByteArray()
                else -> null
            }
            ex.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            ex.responseBody.use { out -> body?.let { out.write(it) } }
        }
    }

    fun manifest(): JSONObject = JSONObject().put(
        "latest", JSONObject().put("versionCode", versionCode).put("versionName", versionName)
            .put("apkFile", apkFile)
            .put("sha256", MessageDigest.getInstance("SHA-256").digest(apk).joinToString("") { "%02x".format(it) })
            .put("changelog", changelog).put("publishedAt", "2026-12-16T22:00:00Z")
            .put("releaseNotesFile", notesFile ?: "")
    )

    fun start() = apply { server.start() }
    fun stop() = server.stop(0)

    companion object {
        /** Arguments: key store, its password, versionCode, versionName, APK file [, notes file]. */
        @JvmStatic
        fun main(args: Array<String>) {
            UpdateServer(
                443, File(args[0]), args[1], args[2].toInt(), args[3], File(args[4]).readBytes(),
                args.getOrNull(5)?.let { File(it).readText() }, changelog = "Version ${args[3]}",
            ).start()
            println("Update stand-in on https://release-host.example (port 443)")
        }
    }
}
