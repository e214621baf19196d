package com.galsavik.android.green_plum.Interfaces

/**
 * Told when the user pulls the event list to refresh it.
 */
interface RefreshEventListDelegate {
  fun refreshEventList()
}
