package dev.cringe.nachtwache.net

import android.net.Uri
import dev.cringe.nachtwache.model.ActionResult
import dev.cringe.nachtwache.model.DocText
import dev.cringe.nachtwache.model.JobSummary
import dev.cringe.nachtwache.model.MailboxInfo
import dev.cringe.nachtwache.model.PresetInfo
import dev.cringe.nachtwache.model.PresetText
import dev.cringe.nachtwache.model.RunSummary
import dev.cringe.nachtwache.model.SharedFile
import dev.cringe.nachtwache.model.StatusInfo

import java.io.IOException

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Typed client for the nachtwache web API. All HTTP goes through [HttpTransport] and all JSON
 * through [JsonParsing].
 *
 * Every call takes the server [baseUrl] and, for authenticated calls, the session [cookie].
 * Network failures are mapped to [ApiResult.Error] with a user-facing message; a 401 on an
 * authenticated call sets [ApiResult.Error.unauthorized] so the UI can route back to login.
 */
class ApiClient(private val transport: HttpTransport) {

    // ---- auth ---------------------------------------------------------------------------

    /** POST /login with `{"password": ...}`. On 200 returns the session cookie taken from the
     *  response's Set-Cookie value. */
    fun login(baseUrl: String, password: String): ApiResult<String> = runCatchingIo {
        // JSONObject escapes quotes and backslashes in the password, so any characters survive in
        // the body.
        val body = JSONObject().put("password", password).toString()
        val resp = transport.send(HttpRequest("POST", url(baseUrl, "login"), jsonBody = body))
        when {
            resp.code == 200 -> {
                // setCookie may be null even on 200. In that case there is no session to store, so
                // login fails.
                val token = resp.setCookie
                if (token != null) ApiResult.Success(token)
                else ApiResult.Error("Anmeldung ok, aber keine Session erhalten")
            }
            // A 401 at login means a wrong password, yet it still sets unauthorized = true, so
            // callers that route on that flag treat it like an expired session.
            resp.code == 401 -> ApiResult.Error(JsonParsing.parseError(resp.body, "Falsches Passwort"), unauthorized = true)
            else -> ApiResult.Error(JsonParsing.parseError(resp.body, "Login fehlgeschlagen (${resp.code})"))
        }
    }

    /** POST /logout. */
    fun logout(baseUrl: String, cookie: String): ApiResult<Unit> = runCatchingIo {
        // As with changePassword, a 401 on logout is not flagged as unauthorized.
        val resp = transport.send(HttpRequest("POST", url(baseUrl, "logout"), cookie))
        if (resp.code == 200) ApiResult.Success(Unit)
        else ApiResult.Error(JsonParsing.parseError(resp.body, "Abmelden fehlgeschlagen (${resp.code})"))
    }

    // ---- reads --------------------------------------------------------------------------

    fun status(baseUrl: String, cookie: String): ApiResult<StatusInfo> =
        get(baseUrl, cookie, "api/status") { JsonParsing.parseStatus(it) }

    fun jobs(baseUrl: String, cookie: String): ApiResult<List<JobSummary>> =
        get(baseUrl, cookie, "api/jobs") { JsonParsing.parseJobs(it) }

    fun mailbox(baseUrl: String, cookie: String, job: String): ApiResult<MailboxInfo> =
        get(baseUrl, cookie, "api/mailbox/${Uri.encode(job)}") { JsonParsing.parseMailbox(it) }

    /** GET /api/runs; the answer is a JSON array. */
    fun runs(baseUrl: String, cookie: String): ApiResult<List<RunSummary>> = runCatchingIo {
        // The top level of this answer is a JSON array, not an object, so it goes through
        // handleArray instead of the shared get helper.
        val resp = transport.send(HttpRequest("GET", url(baseUrl, "api/runs"), cookie))
        handleArray(resp) { JsonParsing.parseRuns(it) }
    }

    // ---- prompt presets -----------------------------------------------------------------

    fun presets(baseUrl: String, cookie: String): ApiResult<List<PresetInfo>> =
        get(baseUrl, cookie, "api/prompts") { JsonParsing.parsePresets(it) }

    fun presetText(baseUrl: String, cookie: String, name: String): ApiResult<PresetText> =
        get(baseUrl, cookie, "api/prompts/${Uri.encode(name)}") { JsonParsing.parsePresetText(it) }

    fun savePreset(baseUrl: String, cookie: String, name: String, text: String): ApiResult<Unit> =
        post(baseUrl, cookie, "api/prompts/${Uri.encode(name)}", JSONObject().put("text", text).toString()) { Unit }

    fun deletePreset(baseUrl: String, cookie: String, name: String): ApiResult<Unit> =
        post(baseUrl, cookie, "api/prompts/${Uri.encode(name)}/delete", "{}") { Unit }

    /** Returns the name of the copy. */
    fun duplicatePreset(baseUrl: String, cookie: String, name: String): ApiResult<String> =
        post(baseUrl, cookie, "api/prompts/${Uri.encode(name)}/duplicate", "{}") { it.getString("new") }

    /** Returns the new name. */
    fun renamePreset(baseUrl: String, cookie: String, name: String, newName: String): ApiResult<String> =
        post(baseUrl, cookie, "api/prompts/${Uri.encode(name)}/rename", JSONObject().put("new", newName).toString()) {
            // The name returned is the server's "new" field, which may differ from newName.
            it.getString("new")
        }

    // ---- documents & rules ---------------------------------------------------------------

    fun docs(baseUrl: String, cookie: String): ApiResult<List<String>> =
        get(baseUrl, cookie, "api/docs") { JsonParsing.parseDocs(it) }

    fun docText(baseUrl: String, cookie: String, name: String): ApiResult<DocText> =
        get(baseUrl, cookie, "api/doc/${Uri.encode(name)}") { JsonParsing.parseDocText(it) }

    fun saveDoc(baseUrl: String, cookie: String, name: String, text: String): ApiResult<Unit> =
        post(baseUrl, cookie, "api/doc/${Uri.encode(name)}", JSONObject().put("text", text).toString()) { Unit }

    fun deleteDoc(baseUrl: String, cookie: String, name: String): ApiResult<Unit> =
        post(baseUrl, cookie, "api/doc/${Uri.encode(name)}/delete", "{}") { Unit }

    fun rules(baseUrl: String, cookie: String): ApiResult<String> =
        get(baseUrl, cookie, "api/rules") { JsonParsing.parseRules(it) }

    fun saveRules(baseUrl: String, cookie: String, text: String): ApiResult<Unit> =
        post(baseUrl, cookie, "api/rules", JSONObject().put("text", text).toString()) { Unit }

    /** Lists the server's shared files. */
    fun sharedFiles(baseUrl: String, cookie: String): ApiResult<List<SharedFile>> =
        get(baseUrl, cookie, "api/shared") { JsonParsing.parseSharedFiles(it) }

    /** Removes one file from the server's shared files. */
    fun deleteSharedFile(baseUrl: String, cookie: String, name: String): ApiResult<Unit> =
        post(baseUrl, cookie, "api/shared/delete", JSONObject().put("name", name).toString()) { Unit }

    /** POST /api/password with `{"current": .., "new": ..}`. Any 2xx counts as success; every
     *  other status becomes an error with the server's message. */
    fun changePassword(baseUrl: String, cookie: String, current: String, newPassword: String): ApiResult<Unit> =
        runCatchingIo {
            val body = JSONObject().put("current", current).put("new", newPassword).toString()
            val resp = transport.send(HttpRequest("POST", url(baseUrl, "api/password"), cookie, body))
            // A 401 here becomes an ordinary error without unauthorized, since this call
            // bypasses handleObject.
            when (resp.code) {
                in 200..299 -> ApiResult.Success(Unit)
                else -> ApiResult.Error(JsonParsing.parseError(resp.body, "Passwort ändern fehlgeschlagen (${resp.code})"))
            }
        }

    // ---- actions ------------------------------------------------------------------------

    /** Restarts the web server the phone talks to. */
    fun restartWeb(baseUrl: String, cookie: String): ApiResult<ActionResult> = runCatchingIo {
        val resp = transport.send(HttpRequest("POST", url(baseUrl, "api/restart"), cookie, "{}"))
        parseAction(resp)
    }

    /** POST /api/start. [jobName] = a specific job to start; blank = no job sent. */
    fun startJob(baseUrl: String, cookie: String, jobName: String = ""): ApiResult<ActionResult> = runCatchingIo {
        // A blank or empty jobName sends the body "{}" without a "job" key.
        val body = JSONObject().apply { if (jobName.isNotBlank()) put("job", jobName) }.toString()
        val resp = transport.send(HttpRequest("POST", url(baseUrl, "api/start"), cookie, body))
        parseAction(resp)
    }

    /** POST /api/stop. */
    fun stopJob(baseUrl: String, cookie: String): ApiResult<ActionResult> = runCatchingIo {
        val resp = transport.send(HttpRequest("POST", url(baseUrl, "api/stop"), cookie, "{}"))
        parseAction(resp)
    }

    /** Stars one run. `starred = null` sends no value; returns the new state. */
    fun starRun(baseUrl: String, cookie: String, runId: String, starred: Boolean? = null): ApiResult<Boolean> {
        // With starred = null the body is "{}". The returned value is always the server's
        // "starred" field, not the argument.
        val body = JSONObject().apply { if (starred != null) put("starred", starred) }.toString()
        // getBoolean throws JSONException if "starred" is missing or not a boolean. handleObject
        // reports that as an invalid response.
        return post(baseUrl, cookie, "api/run/${Uri.encode(runId)}/star", body) { it.getBoolean("starred") }
    }

    /** POST /api/run/{id}/requeue. Returns the queued job's name. */
    fun requeueRun(baseUrl: String, cookie: String, runId: String): ApiResult<String> =
        post(baseUrl, cookie, "api/run/${Uri.encode(runId)}/requeue", "{}") { it.getString("job") }

    /** Deletes one run. */
    fun deleteRun(baseUrl: String, cookie: String, runId: String): ApiResult<Unit> =
        post(baseUrl, cookie, "api/run/${Uri.encode(runId)}/delete", "{}") { Unit }

    /** GET /api/run/{id}/file/{name} — the text of one run file, limited by [tail]. */
    fun runFile(baseUrl: String, cookie: String, runId: String, fileName: String, tail: Int = 600): ApiResult<String> =
        get(baseUrl, cookie, "api/run/${Uri.encode(runId)}/file/${Uri.encode(fileName)}?tail=$tail") { JsonParsing.parseRunFile(it) }

    // ---- task-file edits ----------------------------------------------------------------

    fun appendTask(baseUrl: String, cookie: String, job: String, text: String): ApiResult<List<String>> =
        post(baseUrl, cookie, "api/mailbox/${Uri.encode(job)}/append", JSONObject().put("text", text).toString()) {
            JsonParsing.parseLines(it)
        }

    /**
     * Both the line text and its index are sent. The result is the task file's lines as the server
     * returns them after the change.
     */
    fun removeTask(baseUrl: String, cookie: String, job: String, line: String, index: Int): ApiResult<List<String>> =
        post(
            baseUrl, cookie, "api/mailbox/${Uri.encode(job)}/remove",
            JSONObject().put("line", line).put("index", index).toString(),
        ) { JsonParsing.parseLines(it) }

    fun editTask(
        baseUrl: String, cookie: String, job: String, line: String, index: Int, text: String,
    ): ApiResult<List<String>> =
        post(
            baseUrl, cookie, "api/mailbox/${Uri.encode(job)}/edit",
            JSONObject().put("line", line).put("index", index).put("text", text).toString(),
        ) { JsonParsing.parseLines(it) }

    // ---- plumbing -----------------------------------------------------------------------

    private fun <T> get(baseUrl: String, cookie: String, path: String, parse: (JSONObject) -> T): ApiResult<T> =
        runCatchingIo {
            val resp = transport.send(HttpRequest("GET", url(baseUrl, path), cookie))
            handleObject(resp, parse)
        }

    private fun <T> post(baseUrl: String, cookie: String, path: String, body: String, parse: (JSONObject) -> T): ApiResult<T> =
        runCatchingIo {
            val resp = transport.send(HttpRequest("POST", url(baseUrl, path), cookie, body))
            handleObject(resp, parse)
        }

    private fun <T> handleObject(resp: HttpResponse, parse: (JSONObject) -> T): ApiResult<T> {
        // The 401 check runs before the 2xx check, so on every authenticated read or write a 401
        // becomes "session expired" whatever the body says.
        if (resp.code == 401) return ApiResult.Error("Sitzung abgelaufen", unauthorized = true)
        // Any other non-2xx status takes the server's error message if the body has one. Otherwise
        // it falls back to a text with the code, e.g. "Fehler (500)".
        if (resp.code !in 200..299) return ApiResult.Error(JsonParsing.parseError(resp.body, "Fehler (${resp.code})"))
        return try {
            // A JSONException thrown inside parse is caught below as well. For example, a missing
            // "new" key in getString turns a 2xx answer into "Ungültige Antwort vom Server". Other
            // exception types are not caught.
            ApiResult.Success(parse(JSONObject(resp.body)))
        } catch (e: JSONException) {
            ApiResult.Error("Ungültige Antwort vom Server")
        }
    }

    // Non-2xx answers are not mapped to Error here: the body is parsed as an action result
    // whatever the status. Only a 401 or an unparseable body becomes an error.
    private fun parseAction(resp: HttpResponse): ApiResult<ActionResult> {
        // Unlike handleObject, a 500 with a valid JSON body still yields Success here. The caller
        // must read the ActionResult to tell success from failure.
        if (resp.code == 401) return ApiResult.Error("Sitzung abgelaufen", unauthorized = true)
        return try {
            ApiResult.Success(JsonParsing.parseAction(JSONObject(resp.body)))
        } catch (e: JSONException) {
            // The status code is part of this message because a non-2xx status is otherwise
            // invisible when the body is not JSON.
            ApiResult.Error("Ungültige Antwort vom Server (${resp.code})")
        }
    }

    private fun <T> handleArray(resp: HttpResponse, parse: (JSONArray) -> T): ApiResult<T> {
        if (resp.code == 401) return ApiResult.Error("Sitzung abgelaufen", unauthorized = true)
        if (resp.code !in 200..299) return ApiResult.Error(JsonParsing.parseError(resp.body, "Fehler (${resp.code})"))
        return try {
            ApiResult.Success(parse(JSONArray(resp.body)))
        } catch (e: JSONException) {
            ApiResult.Error("Ungültige Antwort vom Server")
        }
    }

    /**
     * Each public call runs inside this wrapper, so none of them throws IOException.
     */
    private fun <T> runCatchingIo(block: () -> ApiResult<T>): ApiResult<T> =
        try {
            // Only IOException is turned into an Error here. Any other exception from block
            // reaches the caller.
            block()
        } catch (e: IOException) {
            // I/O failures mean the server could not be reached, not that it answered badly.
            ApiResult.Error("Verbindung fehlgeschlagen: ${e.message ?: e.javaClass.simpleName}")
        }

    private fun url(baseUrl: String, path: String): String = baseUrl.trimEnd('/') + "/" + path
}
