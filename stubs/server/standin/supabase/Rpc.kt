// STAND-IN, not part of the app: the database functions (POST /rest/v1/rpc/<name>) of the Supabase
// stand-in that the app calls, each computed from the rows of the in-memory tables:
// purchase_tick_pass, process_coin_transaction, get_today_ad_reward_count, increment_user_streak.
package standin.supabase

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class Rpc(private val db: Database) {
    /** Rewarded ads that pay coins per user and day. */
    private val dailyAdLimit = 10

    private class Fn(val required: List<String>, val optional: List<String>, val body: (JsonObject) -> JsonElement)

    private val functions = mapOf(
        "purchase_tick_pass" to Fn(listOf("p_uid", "p_tick_pass_amount", "p_price"), listOf("p_description")) { purchaseTickPass(it) },
        "process_coin_transaction" to Fn(listOf("p_uid", "p_amount", "p_type"), listOf("p_description", "p_timezone")) { processCoinTransaction(it) },
        "get_today_ad_reward_count" to Fn(listOf("p_uid"), listOf("p_timezone")) { args ->
            JsonPrimitive(adRewardsToday(text(args, "p_uid"), zone(args)))
        },
        "increment_user_streak" to Fn(listOf("p_uid"), emptyList()) { incrementUserStreak(it) },
    )

    fun call(name: String, req: Request): Response = synchronized(db) {
        // Arguments come only from the JSON body, whatever the HTTP method, and the query string
        // is ignored. Real PostgREST also serves functions over GET and takes their arguments from
        // the query parameters there.
        val args = runCatching { Json.parseToJsonElement(req.body.ifBlank { "{}" }).jsonObject }
            .getOrElse { return pgError(400, "PGRST102", "Empty or invalid json") }
        val fn = functions[name]
        if (fn == null || !args.keys.containsAll(fn.required) || !(fn.required + fn.optional).containsAll(args.keys)) {
            return pgError(404, "PGRST202", "Could not find the function public.$name(${args.keys.sorted().joinToString(", ")}) in the schema cache")
        }
        json(200, fn.body(args))
    }

    private fun purchaseTickPass(args: JsonObject): JsonElement {
        val uid = text(args, "p_uid")
        val amount = number(args, "p_tick_pass_amount")
        val price = number(args, "p_price")
        val user = db.find("users", "uid", uid) ?: return failure("USER_NOT_FOUND", "User not found")
        if (amount <= 0 || price < 0) return failure("INVALID_AMOUNT", "Amount must be positive")
        val coins = user["coins"]!!.jsonPrimitive.int
        if (coins < price) {
            return failure("INSUFFICIENT_COINS", "Not enough coins: $price needed, $coins available", price - coins)
        }
        val passes = (user["tickpass_count"]!!.jsonPrimitive.int) + amount
        db.update("users", user, mapOf("coins" to JsonPrimitive(coins - price), "tickpass_count" to JsonPrimitive(passes)))
        transaction(uid, -price, "tickpass_purchase",
            str(args["p_description"]) ?: "Purchased $amount TickPass${if (amount == 1) "" else "es"}", coins - price)
        return buildJsonObject {
            put("success", true)
            put("new_coins", coins - price)
            put("new_tick_pass", passes)
        }
    }

    private fun processCoinTransaction(args: JsonObject): JsonElement {
        val uid = text(args, "p_uid")
        val amount = number(args, "p_amount")
        val type = text(args, "p_type")
        val user = db.find("users", "uid", uid) ?: return failure("USER_NOT_FOUND", "User not found")
        if (type == "ad_reward" && adRewardsToday(uid, zone(args)) >= dailyAdLimit) {
            return failure("DAILY_LIMIT_REACHED", "Daily limit of $dailyAdLimit rewarded ads reached")
        }
        val balance = user["coins"]!!.jsonPrimitive.int + amount
        if (balance < 0) return failure("INSUFFICIENT_COINS", "Not enough coins", -balance)
        db.update("users", user, mapOf("coins" to JsonPrimitive(balance)))
        transaction(uid, amount, type, str(args["p_description"]), balance)
        return buildJsonObject {
            put("success", true)
            put("amount", amount)
            put("new_balance", balance)
        }
    }

    private fun incrementUserStreak(args: JsonObject): JsonElement {
        val user = db.find("users", "uid", text(args, "p_uid"))
            ?: throw BadRequest(pgError(400, "P0002", "User not found"))
        val streak = user["streak_count"]!!.jsonPrimitive.int + 1
        val best = maxOf(streak, user["best_streak"]!!.jsonPrimitive.int)
        db.update("users", user, mapOf("streak_count" to JsonPrimitive(streak), "best_streak" to JsonPrimitive(best)))
        return buildJsonObject {
            put("streak_count", streak)
            put("best_streak", best)
        }
    }

    /** Ad rewards of [uid] whose time falls on today's date in [zone]. */
    private fun adRewardsToday(uid: String, zone: ZoneId): Int {
        val today = LocalDate.now(zone)
        return db.tables.getValue("coin_transactions").rows.count { row ->
            str(row["uid"]) == uid && str(row["type"]) == "ad_reward" &&
                runCatching { Instant.parse(str(row["created_at"])).atZone(zone).toLocalDate() == today }.getOrDefault(false)
        }
    }

    private fun transaction(uid: String, amount: Int, type: String, description: String?, balanceAfter: Int) {
        db.insert("coin_transactions", mapOf(
            "uid" to JsonPrimitive(uid),
            "amount" to JsonPrimitive(amount),
            "type" to JsonPrimitive(type),
            "description" to JsonPrimitive(description),
            "balance_after" to JsonPrimitive(balanceAfter),
        ))
    }

    private fun failure(error: String, message: String, neededCoins: Int? = null) = buildJsonObject {
        put("success", false)
        put("error", error)
        put("message", message)
        neededCoins?.let { put("needed_coins", it) }
    }

    private fun zone(args: JsonObject): ZoneId = runCatching { ZoneId.of(str(args["p_timezone"]) ?: "UTC") }
        .getOrElse { throw BadRequest(pgError(400, "22023", "time zone \"${str(args["p_timezone"])}\" not recognized")) }

    private fun text(args: JsonObject, name: String): String =
        str(args[name]) ?: throw BadRequest(pgError(400, "22004", "$name must not be null"))

    private fun number(args: JsonObject, name: String): Int = (args[name] as? JsonPrimitive)?.intOrNull
        ?: throw BadRequest(pgError(400, "22P02", "invalid input syntax for type integer: \"${args[name]}\""))
}
