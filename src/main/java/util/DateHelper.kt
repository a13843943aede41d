/*
 * Holds date helpers. normalize clears the time fields of the given calendar in place and returns
 * that same instance. parse reads text in PATTERN with a new US-locale formatter on each call, so
 * no formatter is shared between threads.
 */
package util

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateHelper {
    // Format of a push's expired_at; the sender's side is not in this code, so the plainest one.
    private const val PATTERN = "yyyy-MM-dd HH:mm:ss"

    // Sets the calendar to the start of its day and returns it.
    fun normalize(calendar: Calendar): Calendar = calendar.apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    // Null when the text is not a date in PATTERN.
    fun parse(text: String): Date? = SimpleDateFormat(PATTERN, Locale.US).parse(text, ParsePosition(0))
}
