/*
 * Adapts the tracking contract to Firebase Crashlytics and uses only user identity. Anonymous
 * sessions set a placeholder user name, and identified sessions parse a JSON string into custom
 * keys and the Crashlytics user id. Event and screen calls do nothing.
 */
package com.galsavik.android.green_plum.Tracking

import android.content.Context

import com.google.firebase.crashlytics.FirebaseCrashlytics

import org.json.JSONException
import org.json.JSONObject

class CrashlyticsTracker(context: Context) : AnalyticTrackable() {
    companion object {
        private const val KEY_USER_NAME = "user_name"
        private const val KEY_USER_EMAIL = "user_email"
    }

    override fun startTrackingAnonymous(data: String?) {
        FirebaseCrashlytics.getInstance().setCustomKey(KEY_USER_NAME, "Anonymous")
    }

    override fun startTracking(trackingId: String, data: String?) {
        // A null payload sets nothing, not even the anonymous placeholder.
        if (data == null) return
        try {
            // All four reads (firstName, lastName, userId, email) happen before any Crashlytics
            // call. If one field is missing, getString throws JSONException and no key or user id
            // is set.
            val jObj = JSONObject(data)
            val userName = jObj.getString("firstName") + " " + jObj.getString("lastName")
            val userId = jObj.getString("userId")
            val userEmail = jObj.getString("email")
            FirebaseCrashlytics.getInstance().setCustomKey(KEY_USER_NAME, userName)
            FirebaseCrashlytics.getInstance().setCustomKey(KEY_USER_EMAIL, userEmail)
            FirebaseCrashlytics.getInstance().setUserId(userId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun trackEvent(eventName: String, eventType: String, screenName: String, data: String?) {

    }

    override fun trackScreen(screenName: String, data: String?) {
    }

}
