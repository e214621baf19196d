/*
 * Passes a single integer status result back to its receiver.
 */
package com.galsavik.android.green_plum.Interfaces

interface StatusManagerResult {
  fun status(result: Int)
}
