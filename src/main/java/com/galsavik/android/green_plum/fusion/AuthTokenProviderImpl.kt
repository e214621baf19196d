/*
 * Returns the stored access token on the I/O dispatcher unless a reload is forced or no token is
 * stored. In that case it refreshes through FusionRefreshApi under a mutex and saves both the new
 * access and refresh tokens. A failed refresh calls onTokenFailure, reports the error to Sentry
 * and returns an empty string. Cancellation is rethrown.
 */
package com.galsavik.android.green_plum.fusion

import com.galsavik.android.green_plum.Models.SavedSharedPreferences
import com.galsavik.android.green_plum.fusion.api.FusionRefreshApi

import io.sentry.Sentry

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AuthTokenProviderImpl @Inject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    internal val preferences: SavedSharedPreferences,
    internal val fusionRefreshApi: FusionRefreshApi
) : AuthTokenProvider {
    /**
     * Records whether the most recent refresh succeeded. In this class only getToken writes it.
     */
    internal var fetched = false

    internal val mutex: Mutex = Mutex()

    override suspend fun getToken(forceReload: Boolean, onTokenFailure: () -> Any) =
        withContext(ioDispatcher) {
            // This cache check runs before the lock and is not repeated inside it. Callers that
            // queue on the mutex therefore each run their own refresh, one at a time.
            if (!forceReload && preferences.getAccessToken().isNotBlank()) {
                return@withContext preferences.getAccessToken()
            }

            mutex.withLock {
                var newTokenInfo = ""

                try {
                    val tokenInfo = fusionRefreshApi.refresh(
                        "YOUR_CLIENT_ID",
                        "YOUR_CLIENT_SECRET",
                        preferences.getRefreshToken()
                    )
                    preferences.setAccessToken(tokenInfo.token)
                    preferences.setRefreshToken(tokenInfo.refreshToken)
                    fetched = true
                    newTokenInfo = tokenInfo.token
                    return@withContext newTokenInfo
                } catch (e: CancellationException) {
                    // A cancelled caller is not a failed refresh.
                    throw e
                } catch (e: Exception) {
                    onTokenFailure()
                    Sentry.captureException(e)
                    fetched = false
                }
                return@withContext newTokenInfo

            }
        }
}
