/*
 * Reports a database operation's outcome as text: an error message or a result.
 */
package com.galsavik.android.green_plum.Interfaces

interface DbCallback {
  fun onFailure(errorMessage: String)
  fun onSuccess(result: String)
}
