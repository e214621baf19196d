package com.galsavik.android.green_plum.base

import androidx.lifecycle.Observer

/**
 * A LiveData value that is handled once: getContentIfNotHandled returns it the first time only.
 */
class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}

/**
 * Observes Event values and passes each content to onEventUnhandledContent once.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
