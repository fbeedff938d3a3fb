// STAND-IN, not part of the app: a small Supabase backend for this machine (GoTrue and PostgREST
// subset, the RPCs the app calls), keeping rows in memory and computing every answer from them.
// Tests start it with `SupabaseStandIn.start()` (127.0.0.1:54321); `main` is the README's command.
package standin.supabase

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** One HTTP request as the handlers see it; query parameters keep their order and repeats. */
class Request(
    val method: String,
    val path: String,
    val query: List<Pair<String, String>>,
    private val headers: Map<String, List<String>>,
    val body: String,
) {
    fun param(name: String): String? = query.firstOrNull { it.first == name }?.second

    fun header(name: String): String? = headers.entries.firstOrNull { it.key.equals(name, true) }?.value?.joinToString(",")

    /** The Bearer token of the Authorization header, if any. */
    val bearer: String? get() = header("Authorization")?.substringAfter("Bearer ", "")?.takeIf { it.isNotBlank() }

    /** Values of the Prefer header(s), e.g. "return=representation". */
    val prefer: Set<String> get() = header("Prefer")?.split(',')?.map { it.trim() }?.toSet() ?: emptySet()
}

class Response(val status: Int, val body: String? = null, val headers: Map<String, String> = emptyMap())

fun json(status: Int, body: JsonElement, headers: Map<String, String> = emptyMap()) = Response(status, body.toString(), headers)

/** PostgREST-shaped error body. */
fun pgError(status: Int, code: String, message: String, details: String? = null) = json(status, buildJsonObject {
    put("code", code)
    put("details", details)
    put("hint", null as String?)
    put("message", message)
})

class SupabaseStandIn private constructor(val port: Int, val anonKey: String, tokenSeconds: Long) : Closeable {
    val db = Database()
    private val auth = GoTrue(anonKey, tokenSeconds)
    private val rest = PostgRest(db)
    private val rpc = Rpc(db)
    private val executor: ExecutorService = Executors.newFixedThreadPool(4) { r -> Thread(r, "supabase-stand-in").apply { isDaemon = true } }
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    val url: String get() = "http://127.0.0.1:$port"

    init {
        server.executor = executor
        server.createContext("/") { exchange ->
            try { respond(exchange, handle(read(exchange))) } finally { exchange.close() }
        }
        server.start()
    }

    /** Marks the sign-up of [email] as confirmed, as the link of the confirmation mail would. */
    fun confirmEmail(email: String): Boolean = auth.confirm(email)

    /** The rows of [table] as they stand now. */
    fun rows(table: String): List<JsonObject> = synchronized(db) { db.table(table)?.rows?.toList() ?: emptyList() }

    /** Inserts a row as the backend's own data, e.g. a user who already has coins. */
    fun insert(table: String, row: JsonObject): JsonObject = synchronized(db) { db.insert(table, row) }

    private fun handle(req: Request): Response = try {
        when {
            // The link of a confirmation mail carries no key, as a browser opens it.
            req.path == "/auth/v1/verify" -> auth.handle(req)
            req.header("apikey") != anonKey -> json(401, buildJsonObject {
                put("message", "Invalid API key")
                put("hint", "Double check your Supabase `anon` or `service_role` API key.")
            })
            req.path.startsWith("/auth/v1/") -> auth.handle(req)
            req.path.startsWith("/rest/v1/") -> {
                val token = req.bearer
                val claims = if (token == null || token == anonKey) null else auth.verify(token)
                if (token != null && token != anonKey && claims == null) {
                    pgError(401, "PGRST301", "JWT expired or invalid")
                } else if (req.path.startsWith("/rest/v1/rpc/")) {
                    rpc.call(req.path.removePrefix("/rest/v1/rpc/"), req)
                } else {
                    rest.handle(req.path.removePrefix("/rest/v1/"), req)
                }
            }
            else -> json(404, buildJsonObject { put("message", "no route for ${req.path}") })
        }
    } catch (e: BadRequest) {
        e.response
    } catch (e: Exception) {
        pgError(500, "XX000", e.toString())
    }

    private fun read(exchange: HttpExchange): Request {
        val query = exchange.requestURI.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.map {
            decode(it.substringBefore('=')) to decode(it.substringAfter('=', ""))
        } ?: emptyList()
        return Request(
            exchange.requestMethod.uppercase(),
            exchange.requestURI.rawPath,
            query,
            exchange.requestHeaders,
            exchange.requestBody.readBytes().toString(Charsets.UTF_8),
        )
    }

    private fun decode(s: String) = URLDecoder.decode(s.replace("+", "%2B"), Charsets.UTF_8)

    private fun respond(exchange: HttpExchange, response: Response) {
        response.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        val bytes = response.body?.toByteArray(Charsets.UTF_8)
        if (bytes != null) exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        if (bytes == null || exchange.requestMethod.equals("HEAD", true)) {
            exchange.sendResponseHeaders(response.status, -1)
        } else {
            exchange.sendResponseHeaders(response.status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    override fun close() {
        server.stop(0)
        executor.shutdownNow()
        synchronized(running) { running.remove(port, this) }
    }

    companion object {
        const val DEFAULT_PORT = 54321
        const val ANON_KEY = "stand-in-anon-key"
        private val running = mutableMapOf<Int, SupabaseStandIn>()

        /**
         * Starts an empty stand-in; one left running on the same port is closed first. Access
         * tokens live [tokenSeconds] (GoTrue's default one hour).
         */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = DEFAULT_PORT, anonKey: String = ANON_KEY, tokenSeconds: Long = 3600): SupabaseStandIn {
            synchronized(running) { running[port] }?.close()
            return SupabaseStandIn(port, anonKey, tokenSeconds).also { synchronized(running) { running[port] = it } }
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val standIn = start(args.getOrNull(0)?.toInt() ?: DEFAULT_PORT, System.getenv("SUPABASE_ANON_KEY") ?: ANON_KEY)
            println("Supabase stand-in on ${standIn.url} (anon key ${standIn.anonKey}); " +
                "confirm a sign-up with: curl -X POST -H 'apikey: ${standIn.anonKey}' -d '{\"email\":\"...\"}' ${standIn.url}/auth/v1/admin/confirm")
            Thread.currentThread().join()
        }
    }
}

/** Thrown by a handler to answer at once with [response]. */
class BadRequest(val response: Response) : RuntimeException()

internal fun str(value: JsonElement?): String? = (value as? JsonPrimitive)?.takeIf { it !is kotlinx.serialization.json.JsonNull }?.content
