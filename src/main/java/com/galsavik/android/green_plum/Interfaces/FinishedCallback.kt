/*
 * Signals the end of a task with an error message or a result string.
 */
package com.galsavik.android.green_plum.Interfaces

interface FinishedCallback {
  fun onFailure(errorMessage: String)
  fun onSuccess(result: String)
}
