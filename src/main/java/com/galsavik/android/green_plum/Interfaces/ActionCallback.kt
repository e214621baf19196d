/*
 * Carries the outcome of an action as text, with one method for failure and one for success.
 */
package com.galsavik.android.green_plum.Interfaces

interface ActionCallback {
  fun onFailure(failure: String)
  fun onSuccess(success: String)
}
