package app.alarm3

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateUtils2(
    private val context: Context
) : DateUtils {

    private val time12Format = SimpleDateFormat("hh:mm a", Locale.getDefault())
    private val time24Format = SimpleDateFormat("HH:mm", Locale.getDefault())
    private val dateTime12Format = SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.getDefault())
    private val dateTime24Format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    override fun getCurrentTime(): String {
        return if (android.text.format.DateFormat.is24HourFormat(context))
            time24Format.format(Date())
        else
            time12Format.format(Date())
    }

    override fun getCurrentDateTimeUtc(): String {
        val date = Calendar.getInstance().time
        // Each call sets UTC on the shared date-time formatters. The time-only formatters used by
        // getCurrentTime keep the default zone.
        with(dateTime12Format) { timeZone = TimeZone.getTimeZone("UTC") }
        with(dateTime24Format) { timeZone = TimeZone.getTimeZone("UTC") }
        return if (android.text.format.DateFormat.is24HourFormat(context))
            dateTime24Format.format(date)
        else
            dateTime12Format.format(date)
    }

    /**
     * Only the millisecond part of the current second, 0 to 999; for example 5123 ms gives 123.
     */
    override fun getCurrentMillis(): Int = (System.currentTimeMillis() % 1000).toInt()
}
