/*
 * Stores a user's session state as strings in the app's default SharedPreferences: access and
 * refresh tokens, user id, selected event id and a soft-kill version number. Getters return null
 * when a key is unset, except the token getters, which return an empty string. Setters write
 * asynchronously with apply, and passing null removes the key. removeAllUserSpecificDetails drops
 * only these keys, while deleteAllSharedPreferences wipes the whole default file synchronously.
 */
package com.galsavik.android.green_plum.Models

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class SavedSharedPreferences(context: Context) {

    companion object {
        private const val ACCESS_TOKEN = "access_token"
        private const val REFRESH_TOKEN = "refresh_token"
        private const val USER_ID_KEY = "SavedSharedPreferences.User_id"
        private const val SELECTED_EVENT_ID = "SELECTED_EVENT_ID"
        private const val SOFT_KILL_VERSION_NUMBER = "SOFT_KILL_VERSION_NUMBER"
    }

    /**
     * Only the application context is kept, so this object does not hold on to a shorter-lived
     * Context that was passed in.
     */
    private var mContext: Context = context.applicationContext
    private var mSharedPreferences: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(mContext)

    fun getAppSoftKillVersionNumber(): String? = mSharedPreferences?.getString(SOFT_KILL_VERSION_NUMBER, null)
    fun setAppSoftKillVersionNumber(versionNumber: String?) { mSharedPreferences?.edit()?.putString(SOFT_KILL_VERSION_NUMBER, versionNumber)?.apply() }

    fun getUserId(): String? = mSharedPreferences?.getString(USER_ID_KEY, null)
    fun setUserId(userId: String?) { mSharedPreferences?.edit()?.putString(USER_ID_KEY, userId)?.apply() }

    fun getSelectedEventId(): String? = mSharedPreferences?.getString(SELECTED_EVENT_ID, null)
    fun setSelectedEventId(eventId: String?) { mSharedPreferences?.edit()?.putString(SELECTED_EVENT_ID, eventId)?.apply() }

    fun getAccessToken(): String = mSharedPreferences?.getString(ACCESS_TOKEN, null) ?: ""
    fun setAccessToken(accessToken: String) { mSharedPreferences?.edit()?.putString(ACCESS_TOKEN, accessToken)?.apply() }

    fun getRefreshToken(): String = mSharedPreferences?.getString(REFRESH_TOKEN, null) ?: ""
    fun setRefreshToken(refreshToken: String?) { mSharedPreferences?.edit()?.putString(REFRESH_TOKEN, refreshToken)?.apply() }

    /**
     * Each of these calls opens its own editor and apply, so the keys are removed as separate
     * writes rather than in one atomic edit.
     */
    fun removeAllUserSpecificDetails(){
        clearTokens()
        setAppSoftKillVersionNumber(null)
        setUserId(null)
        setSelectedEventId(null)
    }

    /**
     * Both token keys are removed in a single editor and one apply.
     */
    fun clearTokens(){
        mSharedPreferences?.edit()?.remove(ACCESS_TOKEN)?.remove(REFRESH_TOKEN)?.apply()
    }

    fun deleteAllSharedPreferences(){
        // commit writes synchronously and clears every key in the default preferences, including
        // keys not defined here; the !! throws if the preferences field is null.
        mSharedPreferences!!.edit().clear().commit()
    }
}
