// STAND-IN, not part of the app: the PostgREST subset of the Supabase stand-in on in-memory tables:
// select (filters eq, neq, gt, gte, lt, lte, in, is, each also under not.), order, limit, offset,
// select columns, Prefer count=exact (Content-Range), insert, upsert (resolution=merge-duplicates
// or ignore-duplicates, on_conflict), update, delete, return=representation, single-object Accept.
// Like PostgREST, it refuses columns, tables and conflict targets that the schema below lacks.
package standin.supabase

import java.time.Instant
import java.time.OffsetDateTime
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** A table: its columns, its primary key, its unique columns and the defaults of its columns. */
class Table(
    val name: String,
    val columns: Set<String>,
    val key: String,
    val unique: List<String>,
    val defaults: Map<String, () -> JsonElement>,
) {
    val rows = mutableListOf<JsonObject>()
}

/** The tables of the app's schema, as its payload classes and calls name them. */
class Database {
    /**
     * Times are written as Instant.toString, ending in Z, while PostgREST renders timestamptz
     * columns with a +00:00 offset.
     */
    private val now = { JsonPrimitive(Instant.now().toString()) }
    private val uuid = { JsonPrimitive(UUID.randomUUID().toString()) }
    private fun zero() = { JsonPrimitive(0) }

    private fun define(name: String, columns: String, key: String = "id", unique: List<String> = emptyList(), vararg defaults: Pair<String, () -> JsonElement>) =
        Table(name, columns.split(' ').toSet(), key, unique, mapOf(*defaults))

    private val game = "id session_id uid started_at completed_at result"

    val tables: Map<String, Table> = listOf(
        define("users", "uid display_name nickname coins escape_count streak_count best_streak tickpass_count created_at",
            "uid", listOf("nickname"), "coins" to zero(), "escape_count" to zero(), "streak_count" to zero(),
            "best_streak" to zero(), "tickpass_count" to { JsonPrimitive(5) }, "created_at" to now),
        define("nicknames", "nickname uid created_at", "nickname", listOf("uid"), "created_at" to now),
        define("alarms", "id uid alarm_time label sound_type is_active created_at", "id", emptyList(),
            "id" to uuid, "is_active" to { JsonPrimitive(true) }, "sound_type" to { JsonPrimitive("default") }, "created_at" to now),
        define("game_sessions", "id uid started_at completed_at games_order results status total_passed overall_result", "id", emptyList(),
            "id" to uuid, "started_at" to now, "status" to { JsonPrimitive("in_progress") }),
        define("memory_match_sessions", "$game card_pairs positions", "id", emptyList(), "id" to uuid, "started_at" to now),
        define("stroop_sessions", "$game questions streak_count", "id", emptyList(), "id" to uuid, "started_at" to now, "streak_count" to zero()),
        define("tower_builder_sessions", "$game sequences streak_count", "id", emptyList(), "id" to uuid, "started_at" to now, "streak_count" to zero()),
        define("ascending_order_sessions", "$game bubble_numbers correct_order wrong_tap_count total_wrong_taps bubble_count", "id", emptyList(),
            "id" to uuid, "started_at" to now, "wrong_tap_count" to zero(), "total_wrong_taps" to zero(), "bubble_count" to { JsonPrimitive(6) }),
        define("copycat_sessions", "$game sequences correct_count", "id", emptyList(), "id" to uuid, "started_at" to now, "correct_count" to zero()),
        define("recovery_game_sessions", "$game color_sequence coins_earned", "id", emptyList(), "id" to uuid, "started_at" to now),
        define("escape_events", "id uid escape_type escaped_count coin_penalty created_at", "id", emptyList(),
            "id" to uuid, "coin_penalty" to zero(), "created_at" to now),
        define("coin_transactions", "id uid amount type description balance_after created_at", "id", emptyList(), "id" to uuid, "created_at" to now),
    ).associateBy { it.name }

    fun table(name: String): Table? = tables[name]

    /** The row of [table] whose [column] equals [value]. */
    fun find(table: String, column: String, value: String): JsonObject? =
        tables.getValue(table).rows.firstOrNull { str(it[column]) == value }

    /** Inserts [values] with the table's defaults filled in; the caller holds the lock. */
    fun insert(table: String, values: Map<String, JsonElement>): JsonObject {
        val t = tables.getValue(table)
        val row = withDefaults(t, JsonObject(values))
        violation(t, t.rows, row, null)?.let { throw BadRequest(it) }
        t.rows += row
        return row
    }

    /** Replaces [row] of [table] by it with [changes] applied; the caller holds the lock. */
    fun update(table: String, row: JsonObject, changes: Map<String, JsonElement>): JsonObject {
        val t = tables.getValue(table)
        val updated = JsonObject(row + changes)
        violation(t, t.rows, updated, row)?.let { throw BadRequest(it) }
        t.rows[t.rows.indexOf(row)] = updated
        return updated
    }

    /** A new row: every column, given or else its default or NULL. */
    fun withDefaults(t: Table, values: JsonObject): JsonObject =
        JsonObject(t.columns.associateWith { values[it] ?: t.defaults[it]?.invoke() ?: JsonNull })

    /** A 409/400 answer when [row] breaks the key, a unique column or not-null on the key. */
    fun violation(t: Table, rows: List<JsonObject>, row: JsonObject, replacing: JsonObject?): Response? {
        if (str(row[t.key]) == null) {
            return pgError(400, "23502", "null value in column \"${t.key}\" of relation \"${t.name}\" violates not-null constraint")
        }
        for (column in listOf(t.key) + t.unique) {
            val value = str(row[column]) ?: continue
            if (rows.any { it !== replacing && str(it[column]) == value }) {
                val constraint = if (column == t.key) "${t.name}_pkey" else "${t.name}_${column}_key"
                return pgError(409, "23505", "duplicate key value violates unique constraint \"$constraint\"",
                    "Key ($column)=($value) already exists.")
            }
        }
        return null
    }
}

class PostgRest(private val db: Database) {
    private val reserved = setOf("select", "order", "limit", "offset", "on_conflict", "columns")

    fun handle(tableName: String, req: Request): Response = synchronized(db) {
        val table = db.table(tableName)
            ?: return pgError(404, "PGRST205", "Could not find the table 'public.$tableName' in the schema cache")
        val returning = "return=representation" in req.prefer
        when (req.method) {
            "GET", "HEAD" -> select(table, req)
            "POST" -> insert(table, req, returning)
            "PATCH" -> {
                val changes = bodyObjects(table, req).singleOrNull() ?: return pgError(400, "PGRST102", "Expected a JSON object")
                val matched = table.rows.filter { matches(table, it, req) }
                val work = table.rows.toMutableList()
                val updated = matched.map { row ->
                    val new = JsonObject(row + changes)
                    db.violation(table, work, new, row)?.let { return it }
                    work[work.indexOf(row)] = new
                    new
                }
                // Changes stay committed even if answer then refuses a single-object Accept with
                // 406, and the same holds for DELETE and POST, whereas PostgREST rolls such a
                // request back.
                commit(table, work)
                answer(table, if (returning) 200 else 204, updated, req, returning)
            }
            "DELETE" -> {
                val deleted = table.rows.filter { matches(table, it, req) }
                table.rows.removeAll { row -> deleted.any { it === row } }
                answer(table, if (returning) 200 else 204, deleted, req, returning)
            }
            else -> pgError(405, "PGRST117", "Unsupported HTTP method: ${req.method}")
        }
    }

    private fun select(table: Table, req: Request): Response {
        val filtered = table.rows.filter { matches(table, it, req) }
        val ordered = req.param("order")?.let { filtered.sortedWith(comparator(table, it)) } ?: filtered
        val offset = req.param("offset")?.toIntOrNull() ?: 0
        val page = ordered.drop(offset).let { rows -> req.param("limit")?.toIntOrNull()?.let { rows.take(it) } ?: rows }
        val total = if ("count=exact" in req.prefer) filtered.size.toString() else "*"
        val range = if (page.isEmpty()) "*/$total" else "$offset-${offset + page.size - 1}/$total"
        return answer(table, 200, page, req, true, mapOf("Content-Range" to range))
    }

    private fun insert(table: Table, req: Request, returning: Boolean): Response {
        // bodyObjects still refuses keys outside the schema when columns is given, whereas
        // PostgREST ignores payload keys not named in columns.
        val columns = req.param("columns")?.split(',')?.map { it.trim() }
        val target = req.param("on_conflict")?.split(',')?.map { it.trim() } ?: listOf(table.key)
        val merge = "resolution=merge-duplicates" in req.prefer
        val ignore = "resolution=ignore-duplicates" in req.prefer
        if ((merge || ignore) && target != listOf(table.key) && (target.size != 1 || target[0] !in table.unique)) {
            return pgError(400, "42P10", "there is no unique or exclusion constraint matching the ON CONFLICT specification")
        }
        val work = table.rows.toMutableList()
        val written = mutableListOf<JsonObject>()
        for (given in bodyObjects(table, req)) {
            val values = columns?.let { c -> JsonObject(given.filterKeys { it in c }) } ?: given
            val existing = if (merge || ignore) work.firstOrNull { row -> target.all { str(row[it]) != null && str(row[it]) == str(values[it]) } } else null
            if (existing != null) {
                if (ignore) continue
                val merged = JsonObject(existing + values)
                db.violation(table, work, merged, existing)?.let { return it }
                work[work.indexOf(existing)] = merged
                written += merged
            } else {
                // Values are kept as sent, with no type check or cast, where Postgres would
                // convert a value to its column's type or refuse it.
                val row = db.withDefaults(table, values)
                db.violation(table, work, row, null)?.let { return it }
                work += row
                written += row
            }
        }
        commit(table, work)
        return answer(table, 201, written, req, returning)
    }

    private fun commit(table: Table, work: List<JsonObject>) {
        table.rows.clear()
        table.rows.addAll(work)
    }

    private fun answer(table: Table, status: Int, rows: List<JsonObject>, req: Request, body: Boolean, headers: Map<String, String> = emptyMap()): Response {
        if (!body) return Response(status, null, headers)
        val projected = rows.map { project(table, it, req.param("select")) }
        if (req.header("Accept")?.contains("application/vnd.pgrst.object+json") == true) {
            return projected.singleOrNull()?.let { json(status, it, headers) }
                ?: pgError(406, "PGRST116", "JSON object requested, multiple (or no) rows returned",
                    "The result contains ${projected.size} rows")
        }
        return json(status, JsonArray(projected), headers)
    }

    /** Keeps the columns of a select list such as "uid,nickname,coins" or "name:display_name". */
    private fun project(table: Table, row: JsonObject, select: String?): JsonObject {
        if (select == null || select.split(',').any { it.trim() == "*" }) return row
        // Items holding a parenthesis, such as embedded resources, are dropped instead of
        // embedded. A ::type cast is stripped, so the value comes back uncast.
        return JsonObject(select.split(',').map { it.trim() }.filter { it.isNotEmpty() && '(' !in it }.associate { item ->
            val alias = item.substringBefore(':')
            val column = item.substringAfter(':').substringBefore("::")
            known(table, column)
            alias to (row[column] ?: JsonNull)
        })
    }

    private fun bodyObjects(table: Table, req: Request): List<JsonObject> =
        when (val body = runCatching { Json.parseToJsonElement(req.body) }.getOrNull()) {
            is JsonObject -> listOf(body)
            is JsonArray -> body.map { it as? JsonObject ?: throw BadRequest(pgError(400, "PGRST102", "All object keys must match")) }
            else -> throw BadRequest(pgError(400, "PGRST102", "Empty or invalid json"))
        }.onEach { row ->
            row.keys.firstOrNull { it !in table.columns }?.let {
                throw BadRequest(pgError(400, "PGRST204", "Could not find the '$it' column of '${table.name}' in the schema cache"))
            }
        }

    private fun known(table: Table, column: String) {
        if (column !in table.columns) throw BadRequest(pgError(400, "42703", "column ${table.name}.$column does not exist"))
    }

    private fun matches(table: Table, row: JsonObject, req: Request): Boolean = req.query.filter { it.first !in reserved }.all { (column, expr) ->
        known(table, column)
        val negated = expr.startsWith("not.")
        val (op, operand) = expr.removePrefix("not.").let { it.substringBefore('.') to it.substringAfter('.', "") }
        val value = row[column]
        // Other operators that PostgREST supports, such as like, ilike or cs, end here as parse
        // failures.
        val result: Boolean? = when (op) {
            "eq" -> compare(value, operand)?.let { it == 0 }
            "neq" -> compare(value, operand)?.let { it != 0 }
            "gt" -> compare(value, operand)?.let { it > 0 }
            "gte" -> compare(value, operand)?.let { it >= 0 }
            "lt" -> compare(value, operand)?.let { it < 0 }
            "lte" -> compare(value, operand)?.let { it <= 0 }
            "in" -> if (str(value) == null) null else inList(operand).any { compare(value, it) == 0 }
            "is" -> when (operand.lowercase()) {
                "null" -> str(value) == null
                "true", "false" -> (value as? JsonPrimitive)?.takeIf { !it.isString }?.content == operand.lowercase()
                else -> throw BadRequest(pgError(400, "PGRST100", "failed to parse filter ($expr)"))
            }
            else -> throw BadRequest(pgError(400, "PGRST100", "failed to parse filter ($expr)"))
        }
        // As in SQL, a comparison with NULL is neither true nor false: the row is left out either way.
        result != null && result != negated
    }

    private fun inList(operand: String): List<String> {
        val inner = operand.removePrefix("(").removeSuffix(")")
        return Regex("\"((?:[^\"\\\\]|\\\\.)*)\"|([^,]+)").findAll(inner).map { m ->
            m.groups[1]?.value?.replace("\\\"", "\"") ?: m.groupValues[2].trim()
        }.toList()
    }

    /** Compares a column value with a filter operand by the value's type; null when the value is NULL. */
    private fun compare(value: JsonElement?, operand: String): Int? {
        val p = value as? JsonPrimitive ?: return value?.toString()?.compareTo(operand)
        if (p is JsonNull) return null
        if (!p.isString) {
            p.content.toDoubleOrNull()?.let { d -> operand.toDoubleOrNull()?.let { return d.compareTo(it) } }
            p.content.toBooleanStrictOrNull()?.let { b -> operand.toBooleanStrictOrNull()?.let { return b.compareTo(it) } }
        }
        instant(p.content)?.let { a -> instant(operand)?.let { return a.compareTo(it) } }
        // Strings compare by UTF-16 code unit here, not by the column's type and collation as in
        // Postgres, so numbers sent as strings order as text, with "2" after "10".
        return p.content.compareTo(operand)
    }

    private fun instant(s: String): Instant? =
        if (s.length < 19 || s[4] != '-' || s[10] != 'T') null
        else runCatching { OffsetDateTime.parse(s).toInstant() }.getOrNull() ?: runCatching { Instant.parse(s) }.getOrNull()

    /** "coins.desc,uid" -> comparator; NULLs come last ascending and first descending unless told. */
    private fun comparator(table: Table, order: String): Comparator<JsonObject> = order.split(',').map { term ->
        val parts = term.trim().split('.')
        known(table, parts[0])
        val descending = "desc" in parts
        val nullsFirst = if ("nullsfirst" in parts) true else if ("nullslast" in parts) false else descending
        Comparator<JsonObject> { a, b ->
            val x = a[parts[0]]?.takeIf { str(it) != null }
            val y = b[parts[0]]?.takeIf { str(it) != null }
            when {
                x == null && y == null -> 0
                x == null -> if (nullsFirst) -1 else 1
                y == null -> if (nullsFirst) 1 else -1
                else -> (compare(x, str(y)!!) ?: 0).let { if (descending) -it else it }
            }
        }
    }.reduce { first, second -> first.then(second) }
}
