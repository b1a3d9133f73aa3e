// Stand-in for the networklibs server API, on Retrofit: the calls the app makes.
package com.privoza.networklibs.core

import com.privoza.networklibs.core.model.AppUpdate
import com.privoza.networklibs.core.model.Country
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {
    /** The country of the device's address; RestClient sends it to its own server whatever host the URL names. */
    @GET
    fun getIpApiLocale(@Url url: String): Call<Country>

    @GET("check-update")
    fun getCheckUpdate(@Query("package") packageName: String, @Query("lang") language: String): Call<AppUpdate>
}
