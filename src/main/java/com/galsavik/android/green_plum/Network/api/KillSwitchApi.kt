/*
 * Builds a Retrofit client that fetches the app version record for the check-in-android type, with
 * a bearer token on every request. create reads base_url_api from the application context, adds
 * the v2 path, and parses the JSON into KillSwitchRoot with a lenient Gson.
 */
package com.galsavik.android.green_plum.Network.api

import com.galsavik.android.green_plum.MyApplication
import com.galsavik.android.green_plum.Network.BearerAuthorizationInterceptor
import com.google.gson.GsonBuilder

import event.farm.app.R

import java.util.concurrent.Executors

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

interface KillSwitchApi {
    /**
     * The version type is fixed in the query string, so the call takes no arguments.
     */
    @GET("AppVersion/UseCase/GetAppVersionByType?appVersionType=check-in-android")
    suspend fun getAppVersion(): Response<KillSwitchRoot>

    companion object {
        fun create(token: String): KillSwitchApi {
            // Each create call builds a new OkHttpClient and a new single-thread executor bound to
            // the given token.
            val httpClient = OkHttpClient.Builder().addInterceptor(BearerAuthorizationInterceptor(token))
            val loggingInterceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)

            val context = MyApplication.applicationContext()
            // This is the same resource EFSdkNetworkManager uses as its API base URL.
            val baseUrl = context.resources.getString(R.string.base_url_api)

            val apiClient = Retrofit.Builder()
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                    .baseUrl("$baseUrl/v2/")
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .build()
                    .create(KillSwitchApi::class.java)

            return apiClient
        }
    }
}
