/*
 * Fans each tracking call out to a fixed list of backends, a SegmentTracker and then a
 * CrashlyticsTracker, created in the constructor. trackScreenDisplay records the current screen
 * name, and every later event call passes that name along. Until a screen has been shown, event
 * calls pass a placeholder instead. Each event method tags its events with its own fixed type
 * string. registerUser looks up the stored user and sends its id and email as JSON to every
 * backend's startTracking.
 */
package com.galsavik.android.green_plum.Tracking

import android.content.Context

import com.galsavik.android.green_plum.Database.RealmRepositories.UserRealmRepository
import com.galsavik.android.green_plum.Helper.SingletonHolder
import com.galsavik.android.green_plum.Models.Basic.EFUser
import com.galsavik.android.green_plum.Models.SavedSharedPreferences

import org.json.JSONException
import org.json.JSONObject

class TrackingManager protected constructor(context: Context){

    /**
     * This is only ever assigned here. Every method except startTrackingAnonymously dereferences
     * it with !!.
     */
    private var analyticTrackables: MutableList<AnalyticTrackable> ?= ArrayList()

    var savedSharedPreferences: SavedSharedPreferences = SavedSharedPreferences(context)
    private var screenName: String? = null

    init {
        analyticTrackables?.add(SegmentTracker(context))
        analyticTrackables?.add(CrashlyticsTracker(context))
    }

    /**
     * The constructor is protected, so instances come from this companion, which hands the
     * constructor to SingletonHolder.
     */
    companion object : SingletonHolder<TrackingManager, Context>(::TrackingManager)

    fun trackScreenDisplay(screenName: String, data: String?) {
        /**
         * The name is kept so that later track calls tag their events with it, and nothing clears
         * it.
         */
        this.screenName = screenName
        for (analyticTrackable in analyticTrackables!!) {
            analyticTrackable.trackScreen(screenName, data)
        }
    }

    fun trackTap(eventName: String, data: String?) {
        for (analyticTrackable in analyticTrackables!!) {
            analyticTrackable.trackEvent(eventName, "Tap", this.screenName ?: "<UNK SCREEN>", data)
        }
    }

    fun trackSwipe(eventName: String, data: String?) {
        for (analyticTrackable in analyticTrackables!!) {
            analyticTrackable.trackEvent(eventName, "Swipe", this.screenName ?: "<UNK SCREEN>", data)
        }
    }

    fun trackSubmit(eventName: String, data: String?) {
        for (analyticTrackable in analyticTrackables!!) {
            analyticTrackable.trackEvent(eventName, "Submit", this.screenName ?: "<UNK SCREEN>", data)
        }
    }

    fun trackSuccess(eventName: String, data: String?) {
        for (analyticTrackable in analyticTrackables!!) {
            analyticTrackable.trackEvent(eventName, "Success", this.screenName ?: "<UNK SCREEN>", data)
        }
    }

    fun trackFailure(eventName: String, data: String?) {
        for (analyticTrackable in analyticTrackables!!) {
            analyticTrackable.trackEvent(eventName, "Failure", this.screenName ?: "<UNK SCREEN>", data)
        }
    }

    fun trackError(eventName: String, data: String?) {
        for (analyticTrackable in analyticTrackables!!) {
            analyticTrackable.trackEvent(eventName, "Error", this.screenName ?: "<UNK SCREEN>", data)
        }
    }

    fun registerUser(userId: String) {
        val userRealmRepository = UserRealmRepository()
        // If no user is found, data stays null and each tracker still gets the id.
        // CrashlyticsTracker then returns without setting anything.
        val efUser: EFUser? = userRealmRepository.query(userId)
        var data: String? = null
        if (efUser != null) {
            val jObj = JSONObject()
            try {
                jObj.put("userId", userId)
                // If a put throws, the object keeps whatever was added before the failure, and
                // that partial JSON is still sent.
                jObj.put("email", efUser.data.attributes.primaryEmail)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            data = jObj.toString()
        }

        for (analyticTrackable in analyticTrackables!!) {
            analyticTrackable.startTracking(userId, data)
        }
    }

    fun startTrackingAnonymously() {
        // Unlike the !! loops elsewhere, a null list here just skips tracking.
        val analyticTrackables = analyticTrackables ?: return
        for (analyticTrackable in analyticTrackables) {
            analyticTrackable.startTrackingAnonymous(null)
        }
    }

    fun trackOtherEvent(eventName: String, data: String?) {
        for (analyticTrackable in analyticTrackables!!) {
            analyticTrackable.trackEvent(eventName, "Other", this.screenName ?: "<UNK SCREEN>", data)
        }
    }
}
