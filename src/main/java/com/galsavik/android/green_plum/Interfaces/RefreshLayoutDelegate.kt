package com.galsavik.android.green_plum.Interfaces

/**
 * Told when the user pulls the guest list to refresh it.
 */
interface RefreshLayoutDelegate {
  fun refreshLayout()
}
