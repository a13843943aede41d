/*
 * Builds a fresh SimpleDateFormat on each call, so concurrent callers never share its mutable
 * state.
 */
package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Display form of a campaign's date, e.g. 2024/05/01; no date gives an empty text.
 */
object DateFormatter {
    fun format(date: Date?): String =
        if (date == null) "" else SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN).format(date)
}
