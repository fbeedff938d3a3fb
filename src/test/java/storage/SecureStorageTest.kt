/*
 * Checks SecureStorage's daily ad count. The count is kept per user under keys suffixed with the
 * user id, it counts only when the stored date is today, and a null user reads as zero.
 */
package storage

import androidx.test.core.app.ApplicationProvider
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SecureStorageTest {
    @Test
    fun dailyAdsCountIsPerUserAndStartsAgainOnANewDay() {
        val storage = SecureStorage(ApplicationProvider.getApplicationContext())
        storage.prefs.edit()
            .putString("custom_daily_ads_date_u1", LocalDate.now().toString()).putInt("custom_daily_ads_count_u1", 7)
            .putString("custom_daily_ads_date_u2", LocalDate.now().minusDays(1).toString()).putInt("custom_daily_ads_count_u2", 9)
            .apply()
        assertEquals(7, storage.getDailyAdsCount("u1"))
        assertEquals(0, storage.getDailyAdsCount("u2"))
        // A null user gives 0 rather than reading any key.
        assertEquals(0, storage.getDailyAdsCount(null))
    }
}
