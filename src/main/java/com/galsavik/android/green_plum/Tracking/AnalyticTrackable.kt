/*
 * Declares the four calls a tracking backend must handle: identifying a user or an anonymous
 * session, recording events and recording screen views.
 */
package com.galsavik.android.green_plum.Tracking

abstract class AnalyticTrackable {
    abstract fun startTracking(trackingId: String, data: String?)
    abstract fun startTrackingAnonymous(data: String?)
    abstract fun trackEvent(eventName : String, eventType : String, screenName : String, data : String?)
    abstract fun trackScreen(screenName : String, data: String?)
}
