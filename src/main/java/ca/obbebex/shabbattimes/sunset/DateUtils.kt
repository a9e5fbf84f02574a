/*
 * Turns weekdays and UTC timestamps into strings: getNextDayOfWeek gives the ISO date sent to the
 * sunset query, and formatToLocal shifts a returned timestamp into the device zone, applies a
 * minute offset and formats it for display in English.
 */
package ca.obbebex.shabbattimes.sunset

import java.util.Locale

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.TemporalAdjusters

import timber.log.Timber

object DateUtils {
    private const  val GUI_DATE = "eee, MMMM d, yyyy h:mm a"
    private const  val ISO_DATE = "yyyy-MM-dd"
    private const  val UTC_DATE = "yyyy-MM-dd'T'HH:mm:ssXXX"

    fun getNextDayOfWeek(day: DayOfWeek): String {
        val formatter = DateTimeFormatter.ofPattern(ISO_DATE)
        val today = LocalDate.now()

        // On a Friday, asking for FRIDAY gives today and asking for SATURDAY gives tomorrow.
        val next = if (today.dayOfWeek == day) today else today.with(TemporalAdjusters.next(day))
        return next.format(formatter)
    }

    fun formatToLocal(dateUTC:String, offset:Long):String {
        Timber.i(dateUTC)
        val formatter = DateTimeFormatter.ofPattern(UTC_DATE)
        val timeUTC = ZonedDateTime.parse(dateUTC, formatter)
        val timeLocal = timeUTC.withZoneSameInstant(ZoneId.systemDefault())
        val formatterGUI = DateTimeFormatter.ofPattern(GUI_DATE, Locale.ENGLISH)
        // The offset is added after the zone change, so -18 turns a 19:30 local sunset into 7:12
        // PM.
        return timeLocal.plusMinutes(offset).format(formatterGUI)
    }
}
