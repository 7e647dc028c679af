/*
 * Formats playback positions and dates, and does day arithmetic on yyyy-MM-dd strings.
 * time2PlayString reuses one StringBuilder and Formatter pair stored in the object, so every call
 * to it shares that buffer. The other methods create a fresh SimpleDateFormat on each call.
 * daysBetween and getTodayZone0 work in UTC, while addDays and getDateFormatString use the
 * device's default time zone.
 */
package com.renrivan.tallflix.base.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone

/**
 * 时间格式工具类
 */
object TimeUtil {

    /**
     * Created lazily on the first time2PlayString call. The Formatter writes into this builder.
     */
    private var sFormatBuilder: StringBuilder? = null
    private var sFormatter: Formatter? = null

    /**
     * 当前时间的格式化
     * @param timeMs 毫秒
     * @return 格式化后的时间字符串 hh:mm:ss 或 mm:ss
     */
    fun time2PlayString(timeMs: Long): String {
        if (timeMs < 0) {
            return ""
        }
        // Hours are not wrapped. For example, 3,725,000 ms is 3725 s, which gives 1 h, 2 min and 5
        // s, so the result is "01:02:05". 125,000 ms has no hours, so it gives "02:05".
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        if (sFormatter == null) {
            sFormatBuilder = StringBuilder()
            sFormatter = Formatter(
                sFormatBuilder, Locale.getDefault()
            )
        }
        // The builder must be emptied first, because the Formatter appends to it and would
        // otherwise return earlier output along with the new time.
        sFormatBuilder?.setLength(0)
        return if (hours > 0) sFormatter?.format(
            "%02d:%02d:%02d",
            hours,
            minutes,
            seconds
        ).toString() else sFormatter?.format("%02d:%02d", minutes, seconds).toString()
    }

    fun getDateFormatString(
        milliseconds: Long,
        format: String = "MM/dd/yyyy HH:mm"
    ): String {
        // Zero and negative times give an empty string instead of a formatted date.
        if (milliseconds <= 0) {
            return ""
        }

        val date = Date(milliseconds)
        val dateFormat = SimpleDateFormat(format, Locale.getDefault())
        return dateFormat.format(date)
    }

    /**
     * @param day1 yyyy-MM-dd
     * @param day2 yyyy-MM-dd
     */
    @Throws(ParseException::class)
    fun daysBetween(day1: String?, day2: String?): Int {
        // Null or empty input returns 0, the same result as two equal days.
        if (day1.isNullOrEmpty() || day2.isNullOrEmpty()) {
            return 0

        }
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("UTC")
        // Text that does not match yyyy-MM-dd throws ParseException.
        val day1Date = format.parse(day1)
        val day2Date = format.parse(day2)
        // Positive when day1 is later. Both dates are parsed in UTC, and integer
        // division truncates toward zero.
        return ((day1Date.time - day2Date.time) / (1000 * 3600 * 24)).toInt()
    }


    /**
     * @param day yyyy-MM-dd
     * @param addDay 添加天数 正数为加，负数为减
     */
    @Throws(ParseException::class)
    fun addDays(day: String, addDay: Int): String {
        // Zero returns the input without parsing it, so a malformed day string passes through
        // unchanged only in this case.
        if (addDay == 0) {
            return day
        }
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // Parsing here uses the default time zone, unlike daysBetween, which parses in UTC.
        val date = format.parse(day)
        val c = Calendar.getInstance()
        c.time = date
        // Calendar.add carries into the month and year, so adding 1 to the last day of a month
        // gives the first day of the next month.
        c.add(Calendar.DAY_OF_MONTH, addDay)
        return format.format(c.time)
    }


    /**
     * 获取UTC时区的当前日期
     * @return UTC日期字符串 yyyy-MM-dd
     */
    fun getTodayZone0(): String {
        val millisecond: Long = System.currentTimeMillis()
        val nowDate = Date(millisecond)
        // This formatter has no explicit locale, so it uses the default locale. Only the zone is
        // fixed to UTC.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return simpleDateFormat.format(nowDate)
    }


    /**
     * 时间格式化
     * @return 分:秒:百分之一秒 如 02:21:05
     */
    fun formatMillisToTime(millis: Long): String {
        if (millis <= 0L) return ""

        // Minutes are not wrapped into hours. For example, 141,050 ms is 141 s, which gives 2 min
        // and 21 s; 50 ms divided by 10 gives 5, so the result is "02:21:05".
        val totalSeconds = millis / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        val milliseconds = millis % 1000 / 10

        return String.format("%02d:%02d:%02d", minutes, seconds, milliseconds)
    }
}
