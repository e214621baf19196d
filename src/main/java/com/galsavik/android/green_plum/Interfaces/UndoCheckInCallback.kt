/*
 * Receives an UndoCheckInActionFactory when a check-in is to be undone.
 */
package com.galsavik.android.green_plum.Interfaces

import com.galsavik.android.green_plum.Models.UndoCheckInActionFactory

interface UndoCheckInCallback {
  fun undoCheckIn(undoCheckInActionFactory: UndoCheckInActionFactory)
}
