// Stand-in for the Nachtwache job server, which can't be had here: a small plain-HTTP server on a
// loopback port that answers every path the app's ApiClient calls, plus /shared/download/{name},
// with the JSON shapes that JsonParsing reads. Its state lives in memory, seeded with a few jobs,
// task lines, runs, presets, documents, rules and shared files; every answer is computed from it.
// Start: see README.md (main below takes the port and the password).
package dev.cringe.nachtwache.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

class NachtwacheServer(port: Int, var password: String) {

    class Job(val name: String, val engine: String, var preset: String, var enabled: Boolean, val tasks: MutableList<String>)
    class Run(val id: String, val job: String, val title: String, val status: String, var starred: Boolean,
              val files: Map<String, String>)

    val sessions = mutableSetOf<String>()
    var runnerActive = false
    var runningJob = ""
    var restarts = 0
    val queue = mutableListOf<String>()
    val jobs = mutableListOf(
        Job("recherche", "lokal", "standard", true, mutableListOf("Quellen zu Thema A sammeln", "Zusammenfassung schreiben")),
        Job("aufraeumen", "extern", "kurz", true, mutableListOf()),
        Job("archiv", "lokal", "standard", false, mutableListOf("Alte Läufe sichten")),
    )
    val runs = mutableListOf(
        Run("20261216-2301", "recherche", "Quellen Thema A", "fertig", false,
            mapOf("bericht.md" to "# Bericht\n\nDrei Quellen gefunden.", "log.txt" to (1..5).joinToString("\n") { "Schritt $it" })),
        Run("20261216-2340", "aufraeumen", "", "abgebrochen", true, mapOf("log.txt" to "Abgebrochen nach 12 min")),
    )
    val presets = linkedMapOf("standard" to "# Master Prompt: standard\n\nArbeite die Aufgaben ab.",
        "kurz" to "# Master Prompt: kurz\n\nKurz und knapp.")
    val docs = linkedMapOf("notizen" to "# Notizen\n\nErste Zeile.")
    var rules = "1. Nichts löschen ohne Rückfrage."
    val shared = linkedMapOf("bericht.pdf" to "%PDF-1.4 Bericht".toByteArray(), "daten.csv" to "a;b\n1;2\n".toByteArray())

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val port: Int get() = server.address.port
    val url: String get() = "http://127.0.0.1:$port"

    init {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                send(exchange, 500, JSONObject().put("error", e.toString()))
            }
        }
    }

    fun start() = apply { server.start() }
    fun stop() = server.stop(0)

    @Synchronized
    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
        val post = ex.requestMethod == "POST"
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8).let { if (it.isBlank()) JSONObject() else JSONObject(it) }
        if (path == listOf("login") && post) {
            if (body.optString("password") != password) return send(ex, 401, JSONObject().put("error", "Falsches Passwort"))
            val token = UUID.randomUUID().toString()
            sessions += token
            ex.responseHeaders.add("Set-Cookie", "nw_session=$token; Path=/; HttpOnly")
            return send(ex, 200, JSONObject().put("ok", true))
        }
        val cookie = ex.requestHeaders.getFirst("Cookie").orEmpty().split(';')
            .map { it.trim() }.firstOrNull { it.startsWith("nw_session=") }?.substringAfter('=')
        if (cookie == null || cookie !in sessions) return send(ex, 401, JSONObject().put("error", "Nicht angemeldet"))
        if (path == listOf("logout") && post) {
            sessions -= cookie
            return send(ex, 200, JSONObject().put("ok", true))
        }
        if (path.size == 3 && path[0] == "shared" && path[1] == "download") {
            val data = shared[path[2]] ?: return send(ex, 404, JSONObject().put("error", "Datei nicht gefunden"))
            ex.sendResponseHeaders(200, data.size.toLong())
            return ex.responseBody.use { it.write(data) }
        }
        if (path.firstOrNull() != "api") return send(ex, 404, JSONObject().put("error", "Unbekannter Pfad"))
        val answer = api(path.drop(1), post, body, ex.requestURI.query.orEmpty())
        send(ex, if ((answer as? JSONObject)?.has("error") == true) 400 else 200, answer)
    }

    private fun api(path: List<String>, post: Boolean, body: JSONObject, query: String): Any {
        // The key names the route, with "*" where the path holds a name: "mailbox/*/append POST".
        val key = path.mapIndexed { i, s -> if ((i == 1 && path[0] in NAMED) || (i == 3 && path[2] == "file")) "*" else s }
            .joinToString("/") + if (post) " POST" else ""
        fun error(message: String) = JSONObject().put("error", message)
        fun items(job: Job) = JSONObject().put("items", JSONArray(job.tasks))
        fun job() = jobs.firstOrNull { it.name == path[1] }
        fun run() = runs.firstOrNull { it.id == path[1] }
        return when (key) {
            "status" -> JSONObject().put("next_job", runningJob.ifEmpty { queue.firstOrNull().orEmpty() })
                .put("upcoming_job", jobs.firstOrNull { it.enabled && it.tasks.isNotEmpty() }?.name.orEmpty())
                .put("upcoming_when", "heute 23:00")
                .put("tasks_open", jobs.sumOf { it.tasks.size })
                .put("runner_active", runnerActive).put("in_window", true)
                .put("window_start_dt", "23:00").put("window_end_dt", "06:00").put("resume_at_human", "")
                .put("server_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")))
            "jobs" -> JSONObject().put("jobs", JSONArray(jobs.map {
                JSONObject().put("name", it.name).put("engine", it.engine).put("preset", it.preset)
                    .put("enabled", it.enabled).put("count", it.tasks.size).put("done", it.tasks.isEmpty())
            }))
            "start POST" -> {
                val name = body.optString("job")
                when {
                    runnerActive -> JSONObject().put("ok", false).put("message", "Runner läuft bereits ($runningJob)")
                    name.isNotEmpty() && jobs.none { it.name == name } -> JSONObject().put("ok", false).put("message", "Unbekannter Job: $name")
                    else -> {
                        runnerActive = true
                        runningJob = name.ifEmpty { queue.firstOrNull() ?: jobs.first { it.enabled }.name }
                        queue.remove(runningJob)
                        JSONObject().put("ok", true).put("message", "Gestartet: $runningJob")
                    }
                }
            }
            "stop POST" -> if (!runnerActive) JSONObject().put("ok", false).put("message", "Runner läuft nicht") else {
                runnerActive = false
                JSONObject().put("ok", true).put("message", "Gestoppt: $runningJob").also { runningJob = "" }
            }
            "mailbox/*" -> job()?.let { items(it).put("name", it.name).put("text", it.tasks.joinToString("\n") { t -> "- $t" }) }
                ?: error("Unbekannter Job")
            "mailbox/*/append POST" -> job()?.let { it.tasks += body.getString("text"); items(it) } ?: error("Unbekannter Job")
            "mailbox/*/remove POST", "mailbox/*/edit POST" -> job()?.let {
                val index = body.getInt("index")
                if (it.tasks.getOrNull(index) != body.getString("line")) return error("Zeile hat sich geändert")
                if (path[2] == "remove") it.tasks.removeAt(index) else it.tasks[index] = body.getString("text")
                items(it)
            } ?: error("Unbekannter Job")
            "runs" -> JSONArray(runs.map {
                JSONObject().put("run_id", it.id).put("status", it.status).put("job", it.job).put("title", it.title)
                    .put("started", it.id.substringAfter('-').chunked(2).joinToString(":")).put("duration", "${it.files.size * 7} min")
                    .put("last_message", it.files["log.txt"]?.lines()?.last().orEmpty()).put("starred", it.starred)
            })
            "run/*/star POST" -> run()?.let {
                it.starred = if (body.has("starred")) body.getBoolean("starred") else !it.starred
                JSONObject().put("starred", it.starred)
            } ?: error("Unbekannter Lauf")
            "run/*/requeue POST" -> run()?.let { queue += it.job; JSONObject().put("job", it.job) } ?: error("Unbekannter Lauf")
            "run/*/delete POST" -> if (runs.removeIf { it.id == path[1] }) JSONObject().put("ok", true) else error("Unbekannter Lauf")
            "run/*/file/*" -> run()?.let {
                val tail = query.substringAfter("tail=", "").toIntOrNull() ?: Int.MAX_VALUE
                JSONObject().put("text", it.files[path[3]]?.lines()?.takeLast(tail)?.joinToString("\n").orEmpty())
            } ?: error("Unbekannter Lauf")
            "prompts" -> JSONObject().put("presets", JSONArray(presets.keys)).put("used_by", JSONObject().apply {
                jobs.groupBy { it.preset }.forEach { (preset, users) -> put(preset, JSONArray(users.map { it.name })) }
            })
            "prompts/*" -> presets[path[1]]?.let { JSONObject().put("name", path[1]).put("text", it) } ?: error("Vorlage nicht gefunden")
            "prompts/* POST" -> { presets[path[1]] = body.getString("text"); JSONObject().put("ok", true) }
            "prompts/*/delete POST" -> presets.remove(path[1])?.let { JSONObject().put("ok", true) } ?: error("Vorlage nicht gefunden")
            "prompts/*/duplicate POST" -> presets[path[1]]?.let { text ->
                val copy = generateSequence(1) { it + 1 }.map { "${path[1]}-kopie" + if (it > 1) it else "" }.first { it !in presets }
                presets[copy] = text
                JSONObject().put("new", copy)
            } ?: error("Vorlage nicht gefunden")
            "prompts/*/rename POST" -> {
                val newName = body.getString("new").trim().replace(' ', '-')
                when {
                    path[1] !in presets -> error("Vorlage nicht gefunden")
                    newName in presets -> error("Name schon vergeben")
                    else -> {
                        presets[newName] = presets.remove(path[1])!!
                        jobs.filter { it.preset == path[1] }.forEach { it.preset = newName }
                        JSONObject().put("new", newName)
                    }
                }
            }
            "docs" -> JSONObject().put("docs", JSONArray(docs.keys))
            "doc/*" -> docs[path[1]]?.let { JSONObject().put("name", path[1]).put("text", it) } ?: error("Dokument nicht gefunden")
            "doc/* POST" -> { docs[path[1]] = body.getString("text"); JSONObject().put("ok", true) }
            "doc/*/delete POST" -> docs.remove(path[1])?.let { JSONObject().put("ok", true) } ?: error("Dokument nicht gefunden")
            "rules" -> JSONObject().put("text", rules)
            "rules POST" -> { rules = body.getString("text"); JSONObject().put("ok", true) }
            "shared" -> JSONObject().put("files", JSONArray(shared.map { (name, data) ->
                JSONObject().put("name", name).put("size_human", "${data.size} B").put("modified", "2026-12-16 22:10")
            }))
            "shared/delete POST" -> shared.remove(body.getString("name"))?.let { JSONObject().put("ok", true) }
                ?: error("Datei nicht gefunden")
            "password POST" -> if (body.getString("current") != password) error("Aktuelles Passwort ist falsch") else {
                password = body.getString("new")
                JSONObject().put("ok", true)
            }
            "restart POST" -> { restarts++; JSONObject().put("ok", true).put("message", "Webserver wird neu gestartet ($restarts)") }
            else -> error("Unbekannter Pfad")
        }
    }

    private fun send(ex: HttpExchange, code: Int, answer: Any) {
        val bytes = answer.toString().toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        private val NAMED = setOf("mailbox", "run", "prompts", "doc")

        @JvmStatic
        fun main(args: Array<String>) {
            val server = NachtwacheServer(args.getOrNull(0)?.toInt() ?: 8080, args.getOrNull(1) ?: "nachtwache").start()
            println("Nachtwache stand-in on ${server.url}")
        }
    }
}
