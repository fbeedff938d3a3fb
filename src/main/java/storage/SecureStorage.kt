/*
 * Reads and writes the signed-in user's cached values in a private SharedPreferences file under
 * custom_-prefixed keys. Setters use apply, so a new value is visible in memory at once while the
 * disk write finishes later. Values that were never set read as null or 0.
 */
package storage

import android.content.Context
import android.content.SharedPreferences
import java.time.LocalDate

/**
 * The signed-in user's cached data: user id, auth token, profile, coins, streak, escapes,
 * TickPasses and the daily rewarded-ad count, kept in SharedPreferences.
 */
class SecureStorage(val context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("valbeno_secure_prefs", Context.MODE_PRIVATE)

    fun getUserId(): String? = prefs.getString("custom_user_id", null)

    fun getGuestId(): String? = prefs.getString("custom_guest_id", null)

    fun getCoins(): Int = prefs.getInt("custom_cached_coins", 0)

    fun setCoins(coins: Int) = prefs.edit().putInt("custom_cached_coins", coins).apply()

    /**
     * Reads and then writes, so with 20 cached, adding 5 stores 25.
     */
    fun addRewardedCoins(amount: Int) = setCoins(getCoins() + amount)

    fun tickPassCount(): Int = prefs.getInt("custom_cached_tick_passes", 0)

    fun saveTickPass(count: Int) = prefs.edit().putInt("custom_cached_tick_passes", count).apply()

    fun getStreak(): Int = prefs.getInt("custom_cached_streak", 0)

    fun setStreak(streak: Int) = prefs.edit().putInt("custom_cached_streak", streak).apply()

    fun getEscapeCount(): Int = prefs.getInt("custom_cached_escapes", 0)

    fun setEscapeCount(count: Int) = prefs.edit().putInt("custom_cached_escapes", count).apply()

    fun saveName(name: String) = prefs.edit().putString("custom_cached_display_name", name).apply()

    fun saveNickname(nickname: String) = prefs.edit().putString("custom_cached_nickname", nickname).apply()

    fun markExistingUser() = prefs.edit().putBoolean("custom_existing_user", true).apply()

    /** Rewarded ads watched today by this user (or the guest); 0 once the stored day is past. */
    fun getDailyAdsCount(userId: String?): Int {
        // The counters are kept per user: a user id wins, then the guest id, then the literal
        // anonymous.
        val suffix = userId ?: getGuestId() ?: "anonymous"
        // The stored day is compared with the ISO yyyy-MM-dd text of LocalDate.now(), so a count
        // saved on any other day reads as 0 without being erased.
        if (prefs.getString("custom_daily_ads_date_$suffix", null) != LocalDate.now().toString()) return 0
        return prefs.getInt("custom_daily_ads_count_$suffix", 0)
    }

    /**
     * Removes every key in the file, session and cached values alike.
     */
    fun clear() = prefs.edit().clear().apply()

    /** Forgets the cached profile (custom_cached_*: name, nickname, coins, streak, escapes, TickPasses); the session stays. */
    fun clearCachedProfile() = prefs.edit().apply { prefs.all.keys.filter { it.startsWith("custom_cached_") }.forEach { remove(it) } }.apply()

    /** Forgets the signed-in session (user id, auth token); the cached data stays. */
    fun clearSession() = prefs.edit().remove("custom_user_id").remove("custom_auth_token").apply()
}
