/*
 * Lets each popup id show at most once per local calendar day. It keeps a list of seen ids,
 * stamped with the day, as JSON in shared preferences. Both canShow and markShown go through
 * loadRecord, which reuses an in-memory copy while its date is still today. Otherwise it rereads
 * storage and resets the record when the day has changed. markShown then writes the extended
 * record back and refreshes the cache.
 */
package com.valvitec.yolbaxlax.data

import android.content.Context
import androidx.core.content.edit
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import timber.log.Timber

object PopupFrequencyManager {

    private const val TAG = "PopupFrequencyMgr"
    private const val PREF_KEY = "popup_frequency_record"

    private val json = Json { ignoreUnknownKeys = true }

    // 缓存避免每次读SP, 进程被杀后自动重读
    @Volatile
    private var cachedRecord: DailyRecord? = null

    @Volatile
    private var cachedDate: String? = null

    fun canShow(context: Context, popupId: String): Boolean {
        val today = today()
        val record = loadRecord(context, today)
        val shown = record.seenIds.contains(popupId)
        if (shown) {
            Timber.d("$TAG | popup[$popupId] 今日已展示，跳过")
        }
        return !shown
    }

    fun markShown(context: Context, popupId: String) {
        val today = today()
        val record = loadRecord(context, today)
        // Skipping duplicates keeps the list free of repeats and avoids a needless write.
        if (popupId in record.seenIds) return
        val updated = record.copy(seenIds = record.seenIds + popupId)
        saveRecord(context, updated, today)
        Timber.d("$TAG | popup[$popupId] 标记为已展示")
    }

    private fun today(): String {
        // Uses the system default zone, so the reset happens at local midnight.
        return LocalDate.now().format(dateFormatter)
    }

    private val dateFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")

    private fun loadRecord(context: Context, today: String): DailyRecord {
        // A cache from an earlier day is ignored, so the first call after midnight reloads and
        // resets.
        cachedRecord?.let { cached ->
            if (cachedDate == today) return cached
        }
        val sp = context.getSharedPreferences("YOLBAXLAX", Context.MODE_PRIVATE)
        val raw = sp.getString(PREF_KEY, null)
        val parsed = if (raw.isNullOrEmpty()) {
            DailyRecord()
        } else {
            try {
                json.decodeFromString<DailyRecord>(raw)
            } catch (e: Exception) {
                Timber.w(e, "$TAG | 解析频控记录失败，重置")
                DailyRecord()
            }
        }
        // 跨天重置
        val record = if (parsed.date == today) parsed else {
            Timber.d("$TAG | 日期从 ${parsed.date} 滚动到 $today，重置记录")
            DailyRecord(date = today)
        }
        cachedRecord = record
        cachedDate = today
        return record
    }

    private fun saveRecord(context: Context, record: DailyRecord, today: String) {
        val raw = json.encodeToString(record)
        context.getSharedPreferences("YOLBAXLAX", Context.MODE_PRIVATE)
            .edit {
                putString(PREF_KEY, raw)
            }
        cachedRecord = record
        cachedDate = today
    }

    @Serializable
    private data class DailyRecord(
        val date: String = "",
        val seenIds: List<String> = emptyList()
    )
}
