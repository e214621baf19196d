/*
 * Adds a bearer Authorization header with the fixed token to each request; header() replaces any
 * Authorization value already set.
 */
package com.galsavik.android.green_plum.Network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds "Authorization: Bearer <token>" to every request.
 */
class BearerAuthorizationInterceptor(private val token: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}
