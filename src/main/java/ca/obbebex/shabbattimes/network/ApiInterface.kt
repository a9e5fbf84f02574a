/*
 * Declares a Retrofit GET endpoint that fetches sunset data for a latitude, longitude and date,
 * plus a factory that builds the client with a Gson converter so responses map onto Sunset.
 */
package ca.obbebex.shabbattimes.network

import ca.obbebex.shabbattimes.sunset.Sunset

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiInterface {
    @GET("json")
    fun getSunset(@Query("lat") lat:Double, @Query("lng") lng:Double, @Query("date")  dateIn:String, @Query("formatted") formatted:Int = 0): Call<Sunset>

    companion object {
        private const val BASE_URL = "https://api.sunrise-sunset.org/"

        fun create(): ApiInterface {
            val retrofit = Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(System.getProperty("api.url") ?: BASE_URL)
                    .build()
            return retrofit.create(ApiInterface::class.java)
        }
    }
}
