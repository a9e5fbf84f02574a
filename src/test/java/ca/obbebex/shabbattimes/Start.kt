/*
 * Runs the app without a device. startApp builds MainActivity under Robolectric, grants coarse
 * location, sets a network location, then calls the permission callback itself with a grant and
 * returns the shown text. Start prints that text for the lat and lng system properties.
 */
package ca.obbebex.shabbattimes

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import android.location.LocationManager

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's start: `mvn test -Dtest=Start -Dlat=.. -Dlng=..`; `mvn test` skips its name. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() = println(startApp(System.getProperty("lat").toDouble(), System.getProperty("lng").toDouble()))
}

fun startApp(lat: Double, lng: Double): String {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    shadowOf(activity.application).grantPermissions(ACCESS_COARSE_LOCATION)
    shadowOf(activity.getSystemService(LocationManager::class.java))
        .simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = lat; longitude = lng })
    activity.onRequestPermissionsResult(0, arrayOf(ACCESS_COARSE_LOCATION), intArrayOf(PERMISSION_GRANTED))
    // Polls up to 100 times, 50 ms apart (about five seconds), and runs the main looper's queued
    // work each time. It stops once no "..." remains; otherwise the placeholders are returned.
    for (i in 1..100) if ("..." in activity.times.text) {
        Thread.sleep(50)
        shadowOf(activity.mainLooper).idle()
    }
    return activity.times.text.toString()
}
