// Stand-in for the networklibs client, on Retrofit and gson: every call goes to the server the system property networklibs.base_url names (localhost when unset); with none reachable the callbacks get the failure.
package com.privoza.networklibs.core.network

import com.privoza.networklibs.core.ApiService
import com.privoza.networklibs.core.model.AppUpdate
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RestClient private constructor(private val baseUrl: String) {
    val service: ApiService

    init {
        val base = HttpUrl.get(baseUrl)
        // Requests that name another host are sent to the configured server instead.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
        service = Retrofit.Builder().baseUrl(base).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(ApiService::class.java)
    }

    companion object {
        private var instance: RestClient? = null

        @JvmStatic
        @Synchronized
        fun getInstance() = System.getProperty("networklibs.base_url", "http://localhost/").let { url ->
            instance?.takeIf { it.baseUrl == url } ?: RestClient(url).also { instance = it }
        }
    }
}

class NetResponse(val data: Any)

class NetworkError(val message: String?, val statusCode: Int)

/** Turns a server reply into onSuccess, and an error reply or a failed connection into onFailed. */
abstract class NetworkCallback : Callback<AppUpdate> {
    abstract fun onSuccess(response: NetResponse?)
    abstract fun onFailed(e: NetworkError)

    override fun onResponse(call: Call<AppUpdate>, response: Response<AppUpdate>) {
        val body = response.body()
        if (response.isSuccessful && body != null) onSuccess(NetResponse(body))
        else onFailed(NetworkError(response.message(), response.code()))
    }

    override fun onFailure(call: Call<AppUpdate>, t: Throwable) {
        onFailed(NetworkError(t.message, -1))
    }
}
