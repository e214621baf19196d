/*
 * Uses the default methods of DispatcherProvider unchanged, returning the standard coroutine
 * dispatchers.
 */
package com.galsavik.android.green_plum.fusion

class DefaultDispatcherProvider : DispatcherProvider
