package com.galsavik.android.green_plum.fusion

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * The class to provide the common [OkHttpClient] with the connection and read timeouts.
 */
open class OkHttpProvider {

    /**
     * add custom [Interceptor] to get new builder
     *
     * @param interceptors [Interceptor] to be added.
     * @return [OkHttpClient] with new configuration.
     */
    fun provide(interceptors: List<Interceptor>): OkHttpClient =
        getBaseBuilder()
            .addCustomInterceptors(interceptors)
            .build()

    /**
     * Connect waits up to 30 seconds and each read up to 60 seconds.
     */
    private fun getBaseBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
        .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
        .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)

    /**
     * Interceptors run in list order as application interceptors, ahead of the network call.
     */
    private fun OkHttpClient.Builder.addCustomInterceptors(interceptors: List<Interceptor>) =
        this.apply { interceptors.forEach(::addInterceptor) }

    private companion object {
        const val CONNECTION_TIMEOUT = 30L
        const val READ_TIMEOUT = 60L
    }
}
