/*
 * Each REST call is built as a PostgREST path with filters such as uid=eq.<value>, an optional
 * Prefer header and a JSON body, and goes out through send and the client manager's
 * authorizedRequest. Private helpers then read the response: rows decodes a JSON array on success,
 * errorText returns the text of a failure, rpc parses any JSON answer and patchGame asks for the
 * updated row back. Some public methods chain two calls, reading the user row first and then
 * writing values derived from it. The game row creators make their random content here and return
 * the payload they sent once the insert succeeds.
 */
package app.supabase

import com.valbeno.data.remote.models.AlarmDto
import com.valbeno.data.remote.models.AscendingOrderBubbleUpdatePayload
import com.valbeno.data.remote.models.AscendingOrderSessionPayload
import com.valbeno.data.remote.models.AscendingOrderWrongTapPayload
import com.valbeno.data.remote.models.CopycatCorrectCountUpdate
import com.valbeno.data.remote.models.CopycatResultUpdate
import com.valbeno.data.remote.models.CopycatSessionPayload
import com.valbeno.data.remote.models.DailyAdsCountParams
import com.valbeno.data.remote.models.EscapeEventRecord
import com.valbeno.data.remote.models.GameSessionCreatePayload
import com.valbeno.data.remote.models.GameSessionDto
import com.valbeno.data.remote.models.GameSessionUpdatePayload
import com.valbeno.data.remote.models.IndividualGameSessionUpdatePayload
import com.valbeno.data.remote.models.LeaderboardEntryDto
import com.valbeno.data.remote.models.MemoryMatchSessionPayload
import com.valbeno.data.remote.models.NicknameDto
import com.valbeno.data.remote.models.PurchaseTickPassParams
import com.valbeno.data.remote.models.PurchaseTickPassResponse
import com.valbeno.data.remote.models.RecoveryGameSessionPayload
import com.valbeno.data.remote.models.StreakUpdatePayload
import com.valbeno.data.remote.models.StroopQuestionDto
import com.valbeno.data.remote.models.StroopSessionPayload
import com.valbeno.data.remote.models.TowerBuilderSessionPayload
import com.valbeno.data.remote.models.UserDisplayNameUpdatePayload
import com.valbeno.data.remote.models.UserDto
import com.valbeno.data.remote.models.UserEscapeAndCoinsUpdatePayload
import com.valbeno.data.remote.models.UserEscapeTickPassUpdatePayload
import com.valbeno.domain.model.UserProfile
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import io.ktor.http.encodeURLParameter
import io.ktor.http.isSuccess
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.time.Instant
import java.util.UUID

/**
 * The app's calls to the Supabase REST API: PostgREST tables and RPCs (rpc/<name> with the p_*
 * parameters), each sent through authorizedRequest. A failed call answers as its callers check:
 * null, false, an error text or the value they already hold; network errors are thrown.
 */
class SupabaseApi(private val clientManager: SupabaseClientManager) {

    // ---- Users and nicknames ----

    suspend fun getUser(uid: String): UserDto? =
        rows<UserDto>(send("users?uid=eq.${enc(uid)}&select=*&limit=1", HttpMethod.Get))?.firstOrNull()

    /** Returns null when saved, else the server's error text (e.g. with code 23505). */
    suspend fun upsertUser(user: UserDto): String? =
        errorText(send("users?on_conflict=uid", HttpMethod.Post, body(user), "resolution=merge-duplicates"))

    /**
     * on_conflict=uid with merge-duplicates turns the POST into an upsert, so an existing row with
     * the same uid is updated instead of rejected.
     */
    suspend fun upsertNickname(nickname: NicknameDto): String? =
        errorText(send("nicknames?on_conflict=uid", HttpMethod.Post, body(nickname), "resolution=merge-duplicates"))

    /**
     * Unlike most reads here, a failed status throws IllegalStateException through error(), so a
     * failure is never read as an empty list; an empty list means no row has that nickname.
     */
    suspend fun getNicknames(nickname: String): List<NicknameDto> =
        rows(send("nicknames?nickname=eq.${enc(nickname)}&select=*", HttpMethod.Get)) ?: error("Nickname lookup failed")

    /**
     * Goes through patchUser, so the result is only whether the PATCH got a 2xx status.
     */
    suspend fun updateUserDisplayName(userId: String, displayName: String): Boolean =
        patchUser(userId, body(UserDisplayNameUpdatePayload(displayName)))

    /**
     * A missing display name or nickname becomes an empty string; a missing or unparsable
     * createdAt becomes the current time in milliseconds instead of failing the whole profile.
     */
    suspend fun fetchAppUserProfile(userId: String): UserProfile? = getUser(userId)?.let { user ->
        UserProfile(
            uid = user.uid,
            name = user.displayName ?: "",
            nickname = user.nickname ?: "",
            tickPass = user.tickPassCount,
            createdAt = user.createdAt?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() } ?: System.currentTimeMillis()
        )
    }

    /** Adds [escapeCountDelta] escapes and sets the coins; an escape resets the streak. */
    suspend fun updateUserEscapeAndCoins(uid: String, escapeCountDelta: Int, newCoins: Int): Boolean {
        // The payload carries absolute values, so the row is read first: 4 stored escapes and a
        // delta of 1 write 5, while newCoins is written as given; a missing user or failed read
        // returns false without writing.
        val user = getUser(uid) ?: return false
        return patchUser(uid, body(UserEscapeAndCoinsUpdatePayload(user.escapeCount + escapeCountDelta, newCoins)))
    }

    /** Adds [escapeCountDelta] escapes and [tickPassDelta] TickPasses; an escape resets the streak. */
    suspend fun updateUserEscapeAndTickPass(uid: String, escapeCountDelta: Int, tickPassDelta: Int): Boolean {
        // Both totals come from the row just read, e.g. 2 escapes and 3 TickPasses with deltas 1
        // and -1 write 3 and 2.
        val user = getUser(uid) ?: return false
        return patchUser(uid, body(UserEscapeTickPassUpdatePayload(user.escapeCount + escapeCountDelta, user.tickPassCount + tickPassDelta)))
    }

    /** The new streak and best streak, or null when the server refused. */
    suspend fun incrementUserStreak(uid: String): Pair<Int, Int>? {
        // Only a failed status gives null; an answer without streak_count or best_streak makes
        // getValue throw, and a non-integer value makes int throw.
        val result = rpc("increment_user_streak", body(buildJsonObject { put("p_uid", uid) })) ?: return null
        return Pair(result.jsonObject.getValue("streak_count").jsonPrimitive.int, result.jsonObject.getValue("best_streak").jsonPrimitive.int)
    }

    // ---- Coins and TickPasses ----

    /** Adds [amount] (negative to take) to the user's coins: (success, new balance). */
    suspend fun processCoinTransaction(amount: Int, userId: String, type: String): Pair<Boolean, Int> {
        // A failed status returns (false, 0), so the 0 in that case is not a real balance.
        val result = rpc("process_coin_transaction", body(buildJsonObject {
            put("p_uid", userId)
            put("p_amount", amount)
            put("p_type", type)
        }))?.jsonObject ?: return Pair(false, 0)
        // success must be present in the answer, while a missing new_balance reads as 0.
        return Pair(result.getValue("success").jsonPrimitive.boolean, result["new_balance"]?.jsonPrimitive?.int ?: 0)
    }

    /**
     * Posts one ledger row and reports only whether the status was 2xx; balanceAfter is stored as
     * given, not computed here.
     */
    suspend fun insertCoinTransactionDetailed(userId: String, amount: Int, type: String, description: String, balanceAfter: Int): Boolean =
        send("coin_transactions", HttpMethod.Post, body(buildJsonObject {
            put("uid", userId)
            put("amount", amount)
            put("type", type)
            put("description", description)
            put("balance_after", balanceAfter)
        })).status.isSuccess()

    /** Today's ad rewards of the user in [timezone]; 0 when the server does not answer. */
    suspend fun getTodayAdRewardCount(userId: String, timezone: String): Int =
        rpc("get_today_ad_reward_count", body(DailyAdsCountParams(userId, timezone)))?.jsonPrimitive?.int ?: 0

    /**
     * Calls the RPC path directly instead of rpc, so the answer can be decoded into the typed
     * response; a non-2xx status gives null, while an unexpected body throws from
     * decodeFromString.
     */
    suspend fun purchaseTickPass(uid: String, quantity: Int, price: Int): PurchaseTickPassResponse? {
        val response = send("rpc/purchase_tick_pass", HttpMethod.Post, body(PurchaseTickPassParams(uid, quantity, price)))
        return if (response.status.isSuccess()) clientManager.getJson().decodeFromString<PurchaseTickPassResponse>(response.bodyAsText()) else null
    }

    /** The signed-in user's TickPasses, 0 without a user or an answer. */
    suspend fun getTickPasses(manager: SupabaseClientManager): Int =
        manager.getCurrentUser()?.id?.let { getUser(it)?.tickPassCount } ?: 0

    // ---- Alarms ----

    suspend fun upsertAlarm(alarm: AlarmDto): Boolean =
        send("alarms?on_conflict=id", HttpMethod.Post, body(alarm), "resolution=merge-duplicates").status.isSuccess()

    /** Marks the alarm inactive. */
    suspend fun updateAlarmStatus(alarmId: String): Boolean {
        // Encoded with AlarmStatusUpdateSerializer passed explicitly instead of through body, so
        // the wire form is whatever that serializer writes for the single field.
        val payload = clientManager.getJson().encodeToString(AlarmStatusUpdateSerializer, updateAlarmStatus.AlarmStatusUpdatePayload(false))
        return send("alarms?id=eq.${enc(alarmId)}", HttpMethod.Patch, TextContent(payload, ContentType.Application.Json)).status.isSuccess()
    }

    suspend fun deleteAlarm(alarmId: String): Boolean =
        send("alarms?id=eq.${enc(alarmId)}", HttpMethod.Delete).status.isSuccess()

    // ---- Escapes ----

    suspend fun insertEscapeEventRecord(record: EscapeEventRecord): Boolean =
        send("escape_events", HttpMethod.Post, body(record)).status.isSuccess()

    /**
     * order=created_at.desc with limit=1 picks the newest event; null covers both no events and a
     * failed request.
     */
    suspend fun getLastEscapeEvent(userId: String): EscapeEventRecord? =
        rows<EscapeEventRecord>(send("escape_events?uid=eq.${enc(userId)}&select=*&order=created_at.desc&limit=1", HttpMethod.Get))?.firstOrNull()

    // ---- Game sessions ----

    /** Creates the session row with the five games in a random order. */
    suspend fun createGameSession(uid: String): GameSessionDto? {
        // The five server names hold a single STROOP entry, which GameType.fromString maps to
        // STROOP_MEDIUM; shuffling here gives each new session its own order.
        val gamesOrder = listOf("MEMORY_MATCH", "STROOP", "TOWER_BUILDER", "ASCENDING_ORDER", "COPYCAT").shuffled()
        // The session id is a random UUID made on the device, and the start time is now().
        val payload = GameSessionCreatePayload(UUID.randomUUID().toString(), uid, now(), gamesOrder)
        // return=representation makes the server answer the inserted row, decoded as a one-element
        // list; a failed insert gives null.
        return rows<GameSessionDto>(send("game_sessions", HttpMethod.Post, body(payload), "return=representation"))?.firstOrNull()
    }

    /**
     * Both the session id and the uid are in the filter, so a row changes only when it belongs to
     * that user; the nullable totals and times are passed to the payload as given.
     */
    suspend fun updateGameSessionResult(
        sessionId: String, uid: String, results: List<String?>, status: String,
        totalPassed: Int?, overallResult: String?, completedAt: String?
    ): Boolean = send(
        "game_sessions?id=eq.${enc(sessionId)}&uid=eq.${enc(uid)}", HttpMethod.Patch,
        body(GameSessionUpdatePayload(results, status, totalPassed, overallResult, completedAt))
    ).status.isSuccess()

    // Each game's row: id and session_id are the game session's id.

    suspend fun createMemoryMatchSession(id: String, userId: String): MemoryMatchSessionPayload? {
        // Takes the first three colours in list order and puts each twice on the shuffled board,
        // e.g. RED, BLUE and GREEN give six cards in three pairs.
        val shapes = COLOURS.take(3)
        return insert("memory_match_sessions", MemoryMatchSessionPayload(id, id, userId, shapes, (shapes + shapes).shuffled(), now()))
    }

    suspend fun createStroopSession(id: String, userId: String): StroopSessionPayload? {
        // Five questions; the paint is drawn from the three colours other than the word, so word
        // and paint never match, and the paint is passed in both the second and third fields.
        val questions = List(5) {
            val word = COLOURS.random()
            val paint = (COLOURS - word).random()
            StroopQuestionDto(word, paint, paint)
        }
        return insert("stroop_sessions", StroopSessionPayload(id, id, userId, questions, now()))
    }

    /**
     * Three rounds whose sequences grow by one: round 0 has 3 colours, round 1 has 4 and round 2
     * has 5, each drawn with repeats allowed.
     */
    suspend fun createTowerBuilderSession(id: String, userId: String): TowerBuilderSessionPayload? =
        insert("tower_builder_sessions", TowerBuilderSessionPayload(id, id, userId, List(3) { round -> List(round + 3) { COLOURS.random() } }, now()))

    suspend fun createAscendingOrderSession(id: String, userId: String): AscendingOrderSessionPayload? {
        // Shuffling 1..99 and taking six gives six distinct numbers, and the sorted copy is the
        // tapping order, e.g. 42, 7, 88, 15, 63, 30 sorts to 7, 15, 30, 42, 63, 88.
        val numbers = (1..99).shuffled().take(6)
        return insert("ascending_order_sessions", AscendingOrderSessionPayload(id, id, userId, numbers, numbers.sorted(), now()))
    }

    /**
     * Five colours drawn independently, so repeats such as RED, RED can occur.
     */
    internal suspend fun createCopycatSession(id: String, userId: String): CopycatSessionPayload? =
        insert("copycat_sessions", CopycatSessionPayload(id, id, userId, List(5) { COLOURS.random() }, now()))

    /** Writes one game's result into its table ([tableName]) with the time it ended. */
    suspend fun updateIndividualGameResult(tableName: String, sessionId: String, uid: String, result: String): Boolean =
        patchGame(tableName, sessionId, uid, body(IndividualGameSessionUpdatePayload(result, now()))) != null

    /** The streak the server holds after the update, else [streak]. */
    suspend fun updateStroopStreak(gameId: String, userId: String, streak: Int, result: String?, completedAt: String?): Int =
        patchGame("stroop_sessions", gameId, userId, body(StreakUpdatePayload(streak, result, completedAt)))?.intColumn("streak_count") ?: streak

    /**
     * Takes (userId, sessionId) in the opposite order to the Stroop update; currentStreak comes
     * back when the PATCH fails, matches no row or the row has no streak_count.
     */
    suspend fun updateTowerBuilderStreak(userId: String, sessionId: String, currentStreak: Int, sessionResult: String?, sessionEndedAt: String?): Int =
        patchGame("tower_builder_sessions", sessionId, userId, body(StreakUpdatePayload(currentStreak, sessionResult, sessionEndedAt)))
            ?.intColumn("streak_count") ?: currentStreak

    /** The correct count the server holds after the update, else [correctCount]. */
    suspend fun updateCopycatCorrectCount(correctCount: Int, userId: String, gameId: String): Int =
        patchGame("copycat_sessions", gameId, userId, body(CopycatCorrectCountUpdate(correctCount)))?.intColumn("correct_count") ?: correctCount

    /**
     * True only when the PATCH matched a row and returned it, since patchGame gives null for an
     * empty answer as well as for a failed status.
     */
    suspend fun updateCopycatResult(userId: String, gameId: String, correctCount: Int, result: String, completedAt: String): Boolean =
        patchGame("copycat_sessions", gameId, userId, body(CopycatResultUpdate(correctCount, result, completedAt))) != null

    /**
     * Both counts are written as the absolute values passed in, not incremented on the server.
     */
    suspend fun updateAscendingOrderWrongTap(wrongTapCount: Int, totalWrongTaps: Int, gameId: String, userId: String): Boolean =
        patchGame("ascending_order_sessions", gameId, userId, body(AscendingOrderWrongTapPayload(wrongTapCount, totalWrongTaps))) != null

    /**
     * The new bubble list, its correct order and its count go out in one PATCH; bubbleCount is
     * sent as given, apart from the list sizes.
     */
    suspend fun updateAscendingOrderPenaltyBubble(
        gameId: String, userId: String, wrongTapCount: Int, totalWrongTaps: Int,
        bubbleNumbers: List<Int>, correctOrder: List<Int>, bubbleCount: Int
    ): Boolean = patchGame(
        "ascending_order_sessions", gameId, userId,
        body(AscendingOrderBubbleUpdatePayload(wrongTapCount, totalWrongTaps, bubbleNumbers, correctOrder, bubbleCount))
    ) != null

    /**
     * A plain insert with no Prefer header, so only the status is reported and the row is not read
     * back.
     */
    suspend fun recordRecoveryGameSession(payload: RecoveryGameSessionPayload): Boolean =
        send("recovery_game_sessions", HttpMethod.Post, body(payload)).status.isSuccess()

    // ---- Leaderboard ----

    suspend fun getHighestCoinsLeaderboard(limit: Int): List<LeaderboardEntryDto> = leaderboard("coins", limit)

    /**
     * Ranked by best_streak, not by the current streak_count, although both columns are selected.
     */
    suspend fun getStreaksLeaderboard(limit: Int): List<LeaderboardEntryDto> = leaderboard("best_streak", limit)

    /**
     * The same query ordered by escape_count; rows with equal counts come back in whatever order
     * the server gives.
     */
    suspend fun getEscapedLeaderboard(limit: Int): List<LeaderboardEntryDto> = leaderboard("escape_count", limit)

    /**
     * Only strictly greater values count, so users with equal coins get the same count, and a rank
     * follows as this count plus one.
     */
    suspend fun countUsersWithMoreCoins(coins: Int): Int = countUsersAbove("coins", coins)

    suspend fun countUsersWithMoreBestStreak(bestStreak: Int): Int = countUsersAbove("best_streak", bestStreak)

    suspend fun countUsersWithMoreEscapes(escapeCount: Int): Int = countUsersAbove("escape_count", escapeCount)

    // ---- Requests ----

    private suspend fun send(path: String, method: HttpMethod, body: TextContent? = null, prefer: String? = null): HttpResponse =
        clientManager.authorizedRequest(path, method, if (prefer == null) emptyMap() else mapOf("Prefer" to prefer), body)

    /**
     * Reified, so encodeToString finds the serializer of the static type T; the shared Json of the
     * client manager applies to every body.
     */
    private inline fun <reified T> body(value: T) = TextContent(clientManager.getJson().encodeToString(value), ContentType.Application.Json)

    /**
     * On a 2xx status a JSON array is decoded into List<T>, otherwise null; a body that is not an
     * array of T throws rather than returning null.
     */
    private suspend inline fun <reified T> rows(response: HttpResponse): List<T>? =
        if (response.status.isSuccess()) clientManager.getJson().decodeFromString<List<T>>(response.bodyAsText()) else null

    /**
     * null means success; on failure the body text is returned, or the status such as 409 Conflict
     * when the body is blank.
     */
    private suspend fun errorText(response: HttpResponse): String? =
        if (response.status.isSuccess()) null else response.bodyAsText().ifBlank { response.status.toString() }

    /**
     * Returns the parsed element of a 2xx reply, which may be an object or a bare value such as a
     * number, and null on any other status.
     */
    private suspend fun rpc(name: String, params: TextContent) =
        send("rpc/$name", HttpMethod.Post, params).takeIf { it.status.isSuccess() }?.let { clientManager.getJson().parseToJsonElement(it.bodyAsText()) }

    /**
     * The uid filter limits the PATCH to that user's row; the result is the status check only.
     */
    private suspend fun patchUser(uid: String, payload: TextContent): Boolean =
        send("users?uid=eq.${enc(uid)}", HttpMethod.Patch, payload).status.isSuccess()

    /** Updates the game's row of the session and answers the updated row, or null. */
    private suspend fun patchGame(table: String, sessionId: String, uid: String, payload: TextContent): JsonObject? =
        rows<JsonObject>(send("$table?session_id=eq.${enc(sessionId)}&uid=eq.${enc(uid)}", HttpMethod.Patch, payload, "return=representation"))
            ?.firstOrNull()

    /**
     * Returns the very object it sent when the insert gets a 2xx, so callers get the generated
     * content without reading the row back.
     */
    private suspend inline fun <reified T> insert(table: String, row: T): T? =
        row.takeIf { send(table, HttpMethod.Post, body(row)).status.isSuccess() }

    /**
     * The three leaderboard methods pass fixed column names; a failed status gives an empty list.
     */
    private suspend fun leaderboard(column: String, limit: Int): List<LeaderboardEntryDto> =
        rows(send("users?select=uid,nickname,coins,streak_count,best_streak,escape_count&order=$column.desc&limit=$limit", HttpMethod.Get))
            ?: emptyList()

    /** Counts the users whose [column] is above [value] (exact count from Content-Range). */
    private suspend fun countUsersAbove(column: String, value: Int): Int {
        // limit=1 keeps the body small, while Prefer count=exact makes the server put the total in
        // Content-Range.
        val response = send("users?select=uid&$column=gt.$value&limit=1", HttpMethod.Get, prefer = "count=exact")
        val range = response.headers[HttpHeaders.ContentRange]
        // A failed request or a missing header throws IllegalStateException with the status
        // instead of returning a count.
        check(response.status.isSuccess() && range != null) { "Count of users failed: ${response.status}" }
        return range.substringAfter('/').toInt()
    }

    /**
     * null only when the column is absent; a JSON null or a non-numeric value throws from int.
     */
    private fun JsonObject.intColumn(name: String) = get(name)?.jsonPrimitive?.int

    /**
     * Percent-encodes values placed into filters, so characters such as & or = in an id cannot
     * change the query.
     */
    private fun enc(value: String) = value.encodeURLParameter()

    /**
     * An ISO-8601 UTC timestamp from Instant.toString, used for the created and ended times this
     * class fills in itself.
     */
    private fun now() = Instant.now().toString()

    /** The payload of updateAlarmStatus, written by AlarmStatusUpdateSerializer ("is_active"). */
    class updateAlarmStatus {
        // The annotation binds this class to AlarmStatusUpdateSerializer, the same serializer
        // updateAlarmStatus passes explicitly.
        @Serializable(with = AlarmStatusUpdateSerializer::class)
        class AlarmStatusUpdatePayload(val isActive: Boolean) {
            constructor(seenFields: Int, isActive: Boolean, marker: Any?) : this(isActive)

            companion object {
                // Writes the single field as element 0 of the descriptor, so the serializer's
                // descriptor must list it at index 0.
                @JvmStatic
                fun `write$Self`(payload: AlarmStatusUpdatePayload, output: CompositeEncoder, descriptor: SerialDescriptor) =
                    output.encodeBooleanElement(descriptor, 0, payload.isActive)
            }
        }
    }

    /** The payload of a streak reset, written by UserStreakResetSerializer ("streak_count"). */
    class resetUserStreak {
        /**
         * The same single-field shape as the alarm payload, bound to UserStreakResetSerializer.
         */
        @Serializable(with = UserStreakResetSerializer::class)
        class UserStreakResetPayload(val streakCount: Int) {
            constructor(seenFields: Int, streakCount: Int, marker: Any?) : this(streakCount)

            companion object {
                // Writes the streak count as an int at element 0 of the descriptor.
                @JvmStatic
                fun `write$Self`(payload: UserStreakResetPayload, output: CompositeEncoder, descriptor: SerialDescriptor) =
                    output.encodeIntElement(descriptor, 0, payload.streakCount)
            }
        }
    }

    /**
     * A private companion, so COLOURS is one list shared by every instance and hidden outside the
     * class; every game row creator draws from these four names.
     */
    private companion object {
        /** The colours the games' rows are made of. */
        val COLOURS = listOf("RED", "BLUE", "GREEN", "YELLOW")
    }
}
