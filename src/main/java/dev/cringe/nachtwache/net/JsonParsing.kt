/*
 * Turns backend JSON into the app's model types, with one function per response shape. A missing
 * scalar field falls back to org.json's default (empty string, 0 or false) instead of failing. A
 * missing array becomes an empty list, so callers can receive partly filled models. The job, run
 * and shared-file parsers throw JSONException when an array element is not an object. parseError
 * is the separate path for error bodies and catches JSONException itself.
 */
package dev.cringe.nachtwache.net

import dev.cringe.nachtwache.model.ActionResult
import dev.cringe.nachtwache.model.DocText
import dev.cringe.nachtwache.model.JobSummary
import dev.cringe.nachtwache.model.MailboxInfo
import dev.cringe.nachtwache.model.PresetInfo
import dev.cringe.nachtwache.model.PresetText
import dev.cringe.nachtwache.model.RunSummary
import dev.cringe.nachtwache.model.SharedFile
import dev.cringe.nachtwache.model.StatusInfo
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** JSON → model parsing. */
object JsonParsing {

    fun parseStatus(obj: JSONObject) = StatusInfo(
        nextJob = obj.optString("next_job"),
        upcomingJob = obj.optString("upcoming_job"),
        upcomingWhen = obj.optString("upcoming_when"),
        tasksOpen = obj.optInt("tasks_open"),
        runnerActive = obj.optBoolean("runner_active"),
        inWindow = obj.optBoolean("in_window"),
        windowStartDt = obj.optString("window_start_dt"),
        windowEndDt = obj.optString("window_end_dt"),
        resumeAtHuman = obj.optString("resume_at_human"),
        serverTime = obj.optString("server_time"),
    )

    fun parseJobs(obj: JSONObject): List<JobSummary> {
        // An absent "jobs" key, or one that is not an array, yields an empty list instead of an
        // exception.
        val arr = obj.optJSONArray("jobs") ?: JSONArray()
        return (0 until arr.length()).map { i ->
            val j = arr.getJSONObject(i)
            JobSummary(
                name = j.optString("name"),
                engine = j.optString("engine"),
                preset = j.optString("preset"),
                enabled = j.optBoolean("enabled"),
                count = j.optInt("count"),
                done = j.optBoolean("done"),
            )
        }
    }

    /**
     * The job name is read from the "name" key, not from a "job" key.
     */
    fun parseMailbox(obj: JSONObject) = MailboxInfo(
        job = obj.optString("name"),
        text = obj.optString("text"),
        items = stringArray(obj.optJSONArray("items")),
    )

    fun parseLines(obj: JSONObject): List<String> = stringArray(obj.optJSONArray("items"))

    /**
     * Unlike the other parsers, this one takes a bare top-level array rather than an object that
     * wraps it.
     */
    fun parseRuns(arr: JSONArray): List<RunSummary> = (0 until arr.length()).map { i ->
        val r = arr.getJSONObject(i)
        RunSummary(
            runId = r.optString("run_id"),
            status = r.optString("status"),
            job = r.optString("job"),
            title = r.optString("title"),
            started = r.optString("started"),
            duration = r.optString("duration"),
            lastMessage = r.optString("last_message"),
            starred = r.optBoolean("starred"),
        )
    }

    fun parseAction(obj: JSONObject) = ActionResult(
        ok = obj.optBoolean("ok"),
        message = obj.optString("message"),
    )

    fun parsePresets(obj: JSONObject): List<PresetInfo> {
        // used_by maps each preset name to the jobs that use it, and a preset with no entry gets
        // an empty list. For example, presets ["a","b"] with used_by {"a":["j1"]} give a→[j1] and
        // b→[].
        val usedBy = obj.optJSONObject("used_by") ?: JSONObject()
        return stringArray(obj.optJSONArray("presets")).map { name ->
            PresetInfo(name, stringArray(usedBy.optJSONArray(name)))
        }
    }

    fun parsePresetText(obj: JSONObject) = PresetText(
        name = obj.optString("name"),
        text = obj.optString("text"),
    )

    fun parseDocs(obj: JSONObject): List<String> = stringArray(obj.optJSONArray("docs"))

    /**
     * The "name" key fills stem.
     */
    fun parseDocText(obj: JSONObject) = DocText(
        stem = obj.optString("name"),
        text = obj.optString("text"),
    )

    fun parseRules(obj: JSONObject): String = obj.optString("text")

    fun parseSharedFiles(obj: JSONObject): List<SharedFile> {
        val arr = obj.optJSONArray("files") ?: JSONArray()
        return (0 until arr.length()).map { i ->
            val f = arr.getJSONObject(i)
            SharedFile(
                name = f.optString("name"),
                sizeHuman = f.optString("size_human"),
                modified = f.optString("modified"),
            )
        }
    }

    fun parseRunFile(obj: JSONObject): String = obj.optString("text")

    /** Extract a human-readable `{"error": "..."}` message, falling back gracefully. */
    fun parseError(body: String, fallback: String): String = try {
        // A body like {"error":""}, one with no error key, or one that is not a JSON object all
        // return fallback.
        JSONObject(body).optString("error").ifBlank { fallback }
    } catch (e: JSONException) {
        fallback
    }

    /**
     * A null array means the key was absent or did not hold an array, and both cases give an empty
     * list.
     */
    private fun stringArray(arr: JSONArray?): List<String> =
        if (arr == null) emptyList()
        else (0 until arr.length()).map { arr.getString(it) }
}
