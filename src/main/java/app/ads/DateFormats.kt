/*
 * One shared formatter for 24-hour year-month-day hour:minute text in the US locale.
 */
package app.ads

import java.text.SimpleDateFormat
import java.util.Locale

object DateFormats {
    val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
}
