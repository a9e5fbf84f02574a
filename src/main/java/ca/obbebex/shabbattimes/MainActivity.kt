/*
 * Shows candle-lighting and havdalah times in one full-screen TextView, with "..." for either
 * value the view model does not yet hold, and redraws on every change of either. Location
 * permission is requested at creation; a granted result sends the last network location to the
 * view model's getSunsets.
 */
package ca.obbebex.shabbattimes

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.LocationManager
import android.os.Bundle
import android.widget.TextView

import ca.obbebex.shabbattimes.sunset.SunsetViewModel

class MainActivity : Activity() {
    private val viewModel = SunsetViewModel()
    lateinit var times: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        times = TextView(this)
        setContentView(times)
        show()
        viewModel.sunsetShabbat.observeForever { show() }
        viewModel.sunsetHavdalah.observeForever { show() }
        requestPermissions(arrayOf(ACCESS_COARSE_LOCATION), 0)
    }

    private fun show() {
        times.text = "Candle lighting: ${viewModel.sunsetShabbat.value ?: "..."}\nHavdalah: ${viewModel.sunsetHavdalah.value ?: "..."}"
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // A denial, an empty result array or no known location fetches nothing, so both lines stay
        // at "...".
        if (grantResults.firstOrNull() == PERMISSION_GRANTED) getSystemService(LocationManager::class.java)
            ?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)?.let { viewModel.getSunsets(it.latitude, it.longitude) }
    }
}
