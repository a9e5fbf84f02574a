/*
 * Exposes the Shabbat start and Havdalah times as LiveData for the UI. getSunsets starts two
 * independent asynchronous requests, one for the coming Friday and one for the coming Saturday.
 * Each response's sunset timestamp is shifted by that day's offset, converted to local display
 * text and posted to the matching LiveData.
 */
package ca.obbebex.shabbattimes.sunset

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ca.obbebex.shabbattimes.network.ApiInterface

import org.threeten.bp.DayOfWeek

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

class SunsetViewModel : ViewModel() {
    private val _sunsetShabbat = MutableLiveData<String>()
    private val _sunsetHavdalah = MutableLiveData<String>()

    val sunsetShabbat:LiveData<String>
        get() = _sunsetShabbat

    val sunsetHavdalah:LiveData<String>
        get() = _sunsetHavdalah

    /**
     * The two requests run concurrently, so either LiveData may update first.
     */
    fun getSunsets(lat: Double, lng:Double) {
        getSunset(lat,lng, DayOfWeek.FRIDAY)
        getSunset(lat,lng, DayOfWeek.SATURDAY)
    }

    private fun getSunset(lat: Double, lng:Double, day: DayOfWeek) {
        val dateIn = DateUtils.getNextDayOfWeek(day)
        // Each request builds a new client; on Android, Retrofit delivers this callback on the
        // main thread, where setting value is allowed.
        ApiInterface.create().getSunset(lat,lng,dateIn).enqueue(object: Callback<Sunset> {
            override fun onResponse(call: Call<Sunset>, response: Response<Sunset>) {
                if (response.isSuccessful) {
                    Timber.i("Successful")
                    // A null body or results skips the update, leaving the previous value.
                    response.body()?.results?.let{
                        // Friday: 18 minutes before sunset; Saturday: 42 minutes after sunset
                        if (day == DayOfWeek.FRIDAY) {
                            _sunsetShabbat.value = DateUtils.formatToLocal(it.sunset,-18)
                        }
                        if (day == DayOfWeek.SATURDAY) {
                            _sunsetHavdalah.value = DateUtils.formatToLocal(it.sunset,+42)
                        }
                        Timber.i(_sunsetShabbat.value)
                    }

                    } else {
                        Timber.i("Error: ${response.code()}")
                    }
                }

            // Network failures are only logged; neither LiveData changes.
            override fun onFailure(call: Call<Sunset>, t: Throwable) {
                Timber.i("Failure")
            }
        })
    }
}
