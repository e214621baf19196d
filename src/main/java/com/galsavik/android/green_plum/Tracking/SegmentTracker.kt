/*
 * Sends the AnalyticTrackable calls to Segment's Analytics singleton for the context. Each call
 * attaches the caller's data string under the key "data", and events also carry eventType and
 * screenName. startTracking identifies a known user by id, while startTrackingAnonymous sends
 * traits only.
 */
package com.galsavik.android.green_plum.Tracking

import android.content.Context

import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.segment.analytics.Traits

/**
 * Sends users, screens and events to Segment, through the Analytics instance MyApplication sets.
 */
class SegmentTracker(private val context: Context) : AnalyticTrackable() {

    override fun startTracking(trackingId: String, data: String?) {
        Analytics.with(context).identify(trackingId, Traits().putValue("data", data), null)
    }

    override fun startTrackingAnonymous(data: String?) {
        Analytics.with(context).identify(Traits().putValue("data", data))
    }

    override fun trackEvent(eventName: String, eventType: String, screenName: String, data: String?) {
        Analytics.with(context).track(eventName, Properties().putValue("eventType", eventType)
            .putValue("screenName", screenName).putValue("data", data))
    }

    override fun trackScreen(screenName: String, data: String?) {
        Analytics.with(context).screen(screenName, Properties().putValue("data", data))
    }
}
