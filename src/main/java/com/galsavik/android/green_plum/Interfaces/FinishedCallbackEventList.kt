/*
 * Delivers a list of events on success or an error message on failure.
 */
package com.galsavik.android.green_plum.Interfaces

import com.galsavik.android.green_plum.Models.Basic.Event

interface FinishedCallbackEventList {
  fun onFailure(errorMessage: String)
  fun onSuccess(result: List<Event>)
}
