package com.galsavik.android.green_plum.fusion

import android.util.Log
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * The class to inject the auth token into [Request] header.
 *
 * @property tokenProvider provider to fetch the auth token.
 * @property onTokenFailure handle the auth token failure.
 */
class RefreshTokenInterceptor(
    private val tokenProvider: AuthTokenProvider,
    private val onTokenFailure: () -> Boolean
) : Interceptor {

    /**
     * This blocks the OkHttp calling thread until the suspending token calls finish.
     */
    override fun intercept(chain: Interceptor.Chain): Response {

        // Interceptors are synchronous, so the suspending token calls run blocking here.
        return runBlocking {
            tokenProvider.getToken(
                onTokenFailure = onTokenFailure
            )
            Log.d(
                "Proceeding request with token",
                "Token fetched"
            )

            proceedRequestWithToken(
                chain = chain,
                request = chain.request(),
                token = tokenProvider.getToken(
                    onTokenFailure = onTokenFailure
                )
            ).let { response ->
                // If got a 401
                // We'll try to update the token and try the request again
                if (response.code == 401) {
                    // OkHttp refuses a second proceed while the earlier response is still open, so
                    // it must be closed first.
                    response.close()
                    // This retries only once with a forced refresh. A second 401 goes back to the
                    // caller unchanged.
                    proceedRequestWithToken(
                        chain = chain,
                        request = chain.request(),
                        token = tokenProvider.getToken(
                            forceReload = true,
                            onTokenFailure = onTokenFailure
                        ),
                    )
                } else {
                    response
                }
            }
        }
    }

    /**
     * addHeader appends rather than replaces. The retry starts from the unmodified request, so
     * only one Bearer header is sent.
     */
    private fun proceedRequestWithToken(
        chain: Interceptor.Chain,
        request: Request,
        token: String,
    ) = chain.proceed(
        request.newBuilder()
            .addHeader(
                TOKEN_HEADER,
                "Bearer $token"
            )
            .build()
    )

    private companion object {
        const val TOKEN_HEADER = "Authorization"
    }
}
