/*
 * Records song plays and turns them into listening stats. Each play raises the song row's play
 * count and last-played time through the DAO on a background IO scope. A daily play counter and a
 * running play-time total live in SharedPreferences. checkToday resets the daily counter when the
 * stored date string no longer matches today's, so it must run before the counter is incremented.
 * The formatting helpers turn millisecond durations and timestamps into display strings.
 */
package com.player.core.analytics

import android.content.SharedPreferences
import com.player.core.database.dao.OfflineMusicDao
import com.player.core.database.table.OfflineMusicTable
import com.player.core.preferences.PreferenceManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@Singleton
class AnalyticsManager @Inject constructor(
    private val dao: OfflineMusicDao,
    preferences: PreferenceManager
) {

    private val prefs: SharedPreferences = preferences.sharedPreferences
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    companion object {
        private const val KEY_TOTAL_PLAY_TIME = "total_play_time"
        private const val KEY_TODAY_COUNT = "today_count"
        private const val KEY_TODAY_DATE = "today_date"

        private val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        private val dateTimeFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    }

    // ═══════════════════════════════════════════════════════════
    // TRACK PLAY
    // ═══════════════════════════════════════════════════════════

    fun recordPlay(song: OfflineMusicTable) {
        val now = System.currentTimeMillis()

        // The row update runs on the IO dispatcher, so the caller does not wait for it; the
        // SupervisorJob keeps one failed update from cancelling later launches.
        scope.launch {
            dao.incrementPlayCount(song._id, now)
        }

        // Today count
        checkToday()
        prefs.edit().putInt(KEY_TODAY_COUNT, prefs.getInt(KEY_TODAY_COUNT, 0) + 1).apply()

        // Total time
        val totalTime = prefs.getLong(KEY_TOTAL_PLAY_TIME, 0) + song.duration
        // Each play adds the song's full stored duration, e.g. two plays of a 180000 ms song add
        // 360000.
        prefs.edit().putLong(KEY_TOTAL_PLAY_TIME, totalTime).apply()
    }

    // ═══════════════════════════════════════════════════════════
    // STATS
    // ═══════════════════════════════════════════════════════════

    fun getSongsAddedToday(songs: List<OfflineMusicTable>): List<OfflineMusicTable> {
        val today = dateFormatter.format(Date())
        // Formatting and then parsing the date drops the time of day, so a call at 14:30 yields
        // the epoch millis of local midnight that same day.
        val todayStart = dateFormatter.parse(today)!!.time
        return songs.filter { it.dateAdded >= todayStart }
    }

    fun getTotalPlayTime(): Long = prefs.getLong(KEY_TOTAL_PLAY_TIME, 0)

    fun setTotalPlayTime(ms: Long) {
        prefs.edit().putLong(KEY_TOTAL_PLAY_TIME, ms).apply()
    }

    fun getTodayPlayCount(): Int = prefs.getInt(KEY_TODAY_COUNT, 0)

    private fun checkToday() {
        val today = dateFormatter.format(Date())
        val stored = prefs.getString(KEY_TODAY_DATE, null)
        // A null stored date, as on first use, also counts as a new day, so the counter starts at
        // 0.
        if (stored != today) {
            prefs.edit()
                .putString(KEY_TODAY_DATE, today)
                .putInt(KEY_TODAY_COUNT, 0)
                .apply()
        }
    }

    // ═══════════════════════════════════════════════════════════
    // FORMATTED OUTPUT
    // ═══════════════════════════════════════════════════════════

    fun formatDuration(durationMs: Long): String {
        // Worked example: 3725000 ms gives h=1, m=2, s=5 and so "1:02:05", while 65000 ms has h=0
        // and gives "01:05".
        val h = durationMs / 3600000
        val m = (durationMs % 3600000) / 60000
        val s = (durationMs % 60000) / 1000
        return if (h > 0) String.format("%d:%02d:%02d", h, m, s)
        else String.format("%02d:%02d", m, s)
    }

    fun formatDate(timestamp: Long): String {
        // Zero, the default for lastPlayed, is read as never played rather than as the epoch.
        if (timestamp == 0L) return "Never"
        return dateTimeFormatter.format(Date(timestamp))
    }
}
