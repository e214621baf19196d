package com.galsavik.android.green_plum.fusion

/**
 * The default forceReload = false allows a cached token to be returned.
 */
interface AuthTokenProvider {
    /**
     * Providing latest auth token or refreshing it if needed
     *
     * @param forceReload if true, auth token will be always refreshed
     * @param onTokenFailure invoked when auth token refresh failed
     */
    suspend fun getToken(forceReload: Boolean = false, onTokenFailure: () -> Any): String
}
