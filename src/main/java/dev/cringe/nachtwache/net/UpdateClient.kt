package dev.cringe.nachtwache.net

import dev.cringe.nachtwache.model.UpdateInfo
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

/**
 * Checks the update server for a newer version and resolves release files relative to it.
 *
 * Built on the same [HttpTransport] the rest of the app uses, but to a fixed URL for
 * the lifetime of the client instance.
 */
class UpdateClient(
    private val transport: HttpTransport,
    private val baseUrl: String = DEFAULT_UPDATE_SERVER_URL,
) {

    fun checkForUpdate(): ApiResult<UpdateInfo> {
        val response = try {
            transport.send(HttpRequest(method = "GET", url = resolveUrl("manifest.json")))
        } catch (e: IOException) {
            return ApiResult.Error("Verbindung zum Update-Server fehlgeschlagen: ${e.message ?: e.javaClass.simpleName}")
        }

        if (response.code !in 200..299) {
            return ApiResult.Error("Update-Server antwortete mit Fehler (${response.code})")
        }

        return try {
            ApiResult.Success(parseManifest(JSONObject(response.body)))
        } catch (e: JSONException) {
            ApiResult.Error("Ungültige Antwort vom Update-Server")
        }
    }

    /** Returns the release notes text, or an error if the request failed. */
    fun fetchReleaseNotes(releaseNotesFile: String): ApiResult<String> {
        val response = try {
            transport.send(HttpRequest(method = "GET", url = resolveUrl(releaseNotesFile)))
        } catch (e: IOException) {
            return ApiResult.Error("Verbindung zum Update-Server fehlgeschlagen: ${e.message ?: e.javaClass.simpleName}")
        }

        if (response.code !in 200..299) {
            return ApiResult.Error("Update-Server antwortete mit Fehler (${response.code})")
        }
        return ApiResult.Success(response.body)
    }

    fun downloadUrl(apkFile: String): String = resolveUrl(apkFile)

    private fun resolveUrl(relativePath: String): String =
        baseUrl.trimEnd('/') + "/" + relativePath

    private fun parseManifest(obj: JSONObject): UpdateInfo {
        // A blank releaseNotesFile means the release has no separate notes file.
        val latest = obj.getJSONObject("latest")
        return UpdateInfo(
            versionCode = latest.optInt("versionCode"),
            versionName = latest.optString("versionName"),
            apkFile = latest.optString("apkFile"),
            sha256 = latest.optString("sha256"),
            changelog = latest.optString("changelog"),
            publishedAt = latest.optString("publishedAt"),
            releaseNotesFile = latest.optString("releaseNotesFile", "").ifBlank { null },
        )
    }

    companion object {
        const val DEFAULT_UPDATE_SERVER_URL = "https://release-host.example"
    }
}
