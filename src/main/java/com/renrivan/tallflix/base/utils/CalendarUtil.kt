/*
 * Adds a premiere event with a reminder to the device calendar through the CalendarContract
 * provider. insertCalendar first skips the insert if any event already has the same title. It then
 * picks a calendar id, inserts a two-hour event, and adds an alert reminder tied to the new
 * event's id. Every exception is caught and printed, so the caller gets no sign of success or
 * failure, including when calendar permissions are missing.
 */
package com.renrivan.tallflix.base.utils

import android.app.Activity
import android.content.ContentValues
import android.provider.CalendarContract
import java.util.TimeZone

object CalendarUtil {

    //添加到日历后台的逻辑
    fun insertCalendar(
        activity: Activity,
        title: String,
        description: String,
        premiereDate: Long,
        reminderMinutesBefore: Int
    ) {
        try {
            // 检查是否已经存在相同标题的事件
            val existingEvent = queryCalendarEventByTitle(activity, title)
            // Duplicates are matched by title only, so a second premiere with the same title but a
            // different date is not added.
            if (existingEvent) {
                return
            }
            // 获取日历账户的ID
            val calendarId = queryCalendarAccounts(activity)
            // An id of 0 means that no calendar row was found or that the query failed.
            if (calendarId <= 0) {
                return
            }
            // 创建事件的内容值
            val values = ContentValues()

            val timeZone = TimeZone.getDefault()

            // 设置事件参数
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId)
            values.put(CalendarContract.Events.TITLE, title)
            values.put(CalendarContract.Events.DESCRIPTION, description)
            values.put(CalendarContract.Events.DTSTART, premiereDate)
            // The end time is the start plus 2 × 60 × 60 × 1000 = 7,200,000 ms; premiereDate must
            // be in epoch milliseconds, as DTSTART expects.
            values.put(CalendarContract.Events.DTEND, premiereDate + 2 * 60 * 60 * 1000) // 设置结束时间，2小时后结束
            // The provider requires a time zone when an event is inserted; the device's default
            // zone id is used.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.id)

            // 添加事件到日历中
            val eventUri = activity.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)

            // 获取新插入事件的ID
            val eventId = eventUri?.lastPathSegment?.toLongOrNull()

            // The id is taken from the last path segment of the returned URI; if the insert
            // returned null or that segment is not numeric, no reminder is added.
            if (eventId != null) {
                // 设置提醒
                val reminderValues = ContentValues().apply {
                    put(CalendarContract.Reminders.EVENT_ID, eventId)
                    // For example, a value of 30 fires the alert 30 minutes before DTSTART.
                    put(CalendarContract.Reminders.MINUTES, reminderMinutesBefore)
                    put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                }
                activity.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the _ID of the last row in the provider's cursor order, or 0 if there are no
     * calendars or the query throws.
     */
    private fun queryCalendarAccounts(activity: Activity): Long {
        var calendarId: Long = 0
        try {
            //数据源的地址
            val uri = CalendarContract.Calendars.CONTENT_URI
            //指定查找的列
            val projection = arrayOf(CalendarContract.Calendars._ID)
            val query = activity.contentResolver.query(uri, projection, null, null, null)

            if (query != null && query.count > 0) {
                // Each row overwrites calendarId, so the last row read decides the result.
                while (query.moveToNext()) {
                    val columnIndex = query.getColumnIndex(CalendarContract.Calendars._ID)
                    calendarId = query.getLong(columnIndex)
                }
            }
            query?.close()
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
        return calendarId
    }

    /**
     * Returns true if any event in any calendar has exactly this title; it returns false on an
     * empty result or on an error.
     */
    private fun queryCalendarEventByTitle(activity: Activity, title: String): Boolean {
        var existingEvent = false
        try {
            val projection = arrayOf(
                CalendarContract.Events._ID,
                CalendarContract.Events.TITLE
            )
            val selection = "${CalendarContract.Events.TITLE} = ?"
            val selectionArgs = arrayOf(title)

            val cursor = activity.contentResolver.query(
                CalendarContract.Events.CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null
            )

            if (cursor != null && cursor.count > 0) {
                // The loop only sets the flag, so the result is the same as count > 0.
                while (cursor.moveToNext()) {
                    existingEvent = true
                }
            }
            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return existingEvent
    }
}
