/*
 * Callbacks a host implements to learn of event list scrolls and event taps.
 */
package com.galsavik.android.green_plum.Fragments

interface EventListFragmentDelegate {

    fun userScrolledEventList()

    fun userSelectedEvent(eventId: String, isEFxV3Event: Boolean)

}
