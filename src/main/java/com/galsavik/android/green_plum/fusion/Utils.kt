package com.galsavik.android.green_plum.fusion

import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Provide the [apiClass] implementation from a [Retrofit] built with the given [OkHttpClient],
 * optional converter factory and base url.
 */
fun <T> provideRetrofit(
    client: OkHttpClient,
    apiClass: Class<T>,
    converterFactory: Converter.Factory? = null,
    apiUrl: String = "https://localhost/"
): T = Retrofit.Builder()
    .client(client)
    .baseUrl(apiUrl)
    .apply {
        // Without a factory, Retrofit only has its built-in converters.
        converterFactory?.let {
            addConverterFactory(it)
        }
    }
    .build()
    .create(apiClass)
