/*
 * Robolectric tests run the app through startApp against a MockWebServer and check the text the
 * activity shows. The server's base URL is set as the api.url system property when the test class
 * is built. A third test checks DateUtils.getNextDayOfWeek.
 */
package ca.obbebex.shabbattimes

import ca.obbebex.shabbattimes.sunset.DateUtils

import java.util.TimeZone

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.DayOfWeek.FRIDAY
import org.threeten.bp.DayOfWeek.SATURDAY
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.TemporalAdjusters.nextOrSame

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = MockWebServer().also { System.setProperty("api.url", "${it.url("/")}") }

    @Test
    fun showsTheComingShabbatTimes() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        // nextOrSame keeps today when it is already that weekday, so on a Friday the first date is
        // today.
        val days = listOf(FRIDAY, SATURDAY).map { LocalDate.now().with(nextOrSame(it)) }
        val answers = days.associate { // only for the right lat, lng and dates
            "/json?lat=31.77&lng=35.21&date=$it&formatted=0" to """{"results":{"sunset":"${it}T09:00:00+00:00"},"status":"OK"}"""
        }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(answers[request.path] ?: "")
        }
        val (friday, saturday) = days.map { it.format(DateTimeFormatter.ofPattern("eee, MMMM d, yyyy")) }
        // With the zone set to Tokyo, 09:00 UTC is 18:00 local time. The expected text therefore
        // puts candle lighting 18 minutes before sunset, at 5:42 PM, and havdalah 42 minutes after
        // it, at 6:42 PM.
        assertEquals("Candle lighting: $friday 5:42 PM\nHavdalah: $saturday 6:42 PM", startApp(31.77, 35.21))
    }

    @Test
    fun anErrorAnswerLeavesTheScreenAsItWas() {
        repeat(2) { server.enqueue(MockResponse().setResponseCode(400)) }
        assertEquals("Candle lighting: ...\nHavdalah: ...", startApp(31.77, 35.21))
    }

    @Test
    fun nextDayOfWeekIsTodayOrTheNextSuchDay() {
        val today = LocalDate.now()
        assertEquals(today.toString(), DateUtils.getNextDayOfWeek(today.dayOfWeek))
        // DayOfWeek.minus wraps around the week, so yesterday's weekday falls next six days from
        // today.
        assertEquals(today.plusDays(6).toString(), DateUtils.getNextDayOfWeek(today.dayOfWeek.minus(1)))
    }
}
