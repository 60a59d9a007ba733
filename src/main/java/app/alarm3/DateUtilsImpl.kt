/*
 * Formats the current time and date-time in the device's 12- or 24-hour style, and rewrites stored
 * history times into that style. The two date-time formatters are shared state.
 * getCurrentDateTimeUtc sets them to UTC, and getFormattedTimeString then parses and formats with
 * whatever zone they hold at that moment.
 */
package app.alarm3

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateUtilsImpl(
    val context: Context
) : DateUtils {

    val format12 = SimpleDateFormat("hh:mm a", Locale.getDefault())
    val format24 = SimpleDateFormat("HH:mm", Locale.getDefault())
    private val dateTime12Format = SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.getDefault())
    private val dateTime24Format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    override fun getCurrentTime(): String {
        return if (android.text.format.DateFormat.is24HourFormat(context))
            format24.format(Date())
        else
            format12.format(Date())
    }

    override fun getCurrentDateTimeUtc(): String {
        val date = Calendar.getInstance().time
        // The zone is set on each call, so before the first call these formatters use the device's
        // default zone.
        with(dateTime12Format) { timeZone = TimeZone.getTimeZone("UTC") }
        with(dateTime24Format) { timeZone = TimeZone.getTimeZone("UTC") }
        return if (android.text.format.DateFormat.is24HourFormat(context))
            dateTime24Format.format(date)
        else
            dateTime12Format.format(date)
    }

    /**
     * Only the milliseconds within the current second, 0 to 999; for example, a clock reading that
     * ends in 1234 ms gives 234.
     */
    override fun getCurrentMillis(): Int = (System.currentTimeMillis() % 1000).toInt()

    /**
     * A history time written by [getCurrentDateTimeUtc] in the 12- or 24-hour form the device
     * uses now; unreadable text stays as it is.
     */
    fun getFormattedTimeString(dateTime: String): String {
        // The 12-hour form first: the 24-hour pattern would also read "04:05 PM" and drop the PM.
        val date = try { dateTime12Format.parse(dateTime) } catch (e: java.text.ParseException) {
            try { dateTime24Format.parse(dateTime) } catch (e: java.text.ParseException) { null }
        } ?: return dateTime
        // On a 12-hour device, a time stored as 16:05 comes back as 04:05 PM, and the date part is
        // kept.
        return if (android.text.format.DateFormat.is24HourFormat(context))
            dateTime24Format.format(date)
        else
            dateTime12Format.format(date)
    }
}
