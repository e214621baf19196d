/*
 * Saves, reads and deletes the library client's OAuth token in the default shared preferences,
 * with one key for each token part. saveToken and deleteToken use apply, so the in-memory
 * preferences change at once while the disk write happens in the background.
 */
package com.galsavik.android.green_plum.Network.EFSdk

import GalsaVik.OAuthAccessToken
import GalsaVik.OAuthTokenSaver

import android.content.Context
import android.preference.PreferenceManager

import com.galsavik.android.green_plum.Helper.EFMessageConstant

/**
 * Keeps the OAuth token of the GalsaVik client in the default shared preferences, under the
 * EFMessageConstant keys.
 */
class OAuthTokenSavedSharedPreferences(context: Context) : OAuthTokenSaver {
    private val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    override fun saveToken(oAuthAccessToken: OAuthAccessToken) {
        sharedPreferences.edit()
            .putString(EFMessageConstant.TOKEN_TYPE_KEY, oAuthAccessToken.tokenType)
            .putString(EFMessageConstant.TOKEN_KEY, oAuthAccessToken.accessToken)
            .putLong(EFMessageConstant.EXPIRES_AT_KEY, oAuthAccessToken.expiresAt)
            .putString(EFMessageConstant.REFRESH_TOKEN_KEY, oAuthAccessToken.refreshToken)
            .putString(EFMessageConstant.USER_ID, oAuthAccessToken.userId)
            .apply()
    }

    /**
     * Missing keys read back as null strings and an expiresAt of 0, so a token that was never
     * saved, or was deleted, still yields an OAuthAccessToken object with empty fields rather than
     * null.
     */
    override fun retrieveToken(): OAuthAccessToken = OAuthAccessToken(
        sharedPreferences.getString(EFMessageConstant.TOKEN_TYPE_KEY, null),
        sharedPreferences.getString(EFMessageConstant.TOKEN_KEY, null),
        sharedPreferences.getLong(EFMessageConstant.EXPIRES_AT_KEY, 0),
        sharedPreferences.getString(EFMessageConstant.REFRESH_TOKEN_KEY, null),
        sharedPreferences.getString(EFMessageConstant.USER_ID, null)
    )

    /**
     * Removes the same five keys that saveToken writes, user id included, so a later retrieveToken
     * returns only the defaults.
     */
    override fun deleteToken() {
        sharedPreferences.edit()
            .remove(EFMessageConstant.TOKEN_TYPE_KEY)
            .remove(EFMessageConstant.TOKEN_KEY)
            .remove(EFMessageConstant.EXPIRES_AT_KEY)
            .remove(EFMessageConstant.REFRESH_TOKEN_KEY)
            .remove(EFMessageConstant.USER_ID)
            .apply()
    }
}
