/*
 * Receives check-in requests, each carrying a CheckInActionFactory; the EFxV2 and EFxV3 variants
 * also take the invitation id as its own argument.
 */
package com.galsavik.android.green_plum.Interfaces

import com.galsavik.android.green_plum.Models.CheckInActionFactory

interface CheckInCallback {
  fun checkIn(checkInActionFactory: CheckInActionFactory)

  fun checkInForEFxV2(checkInActionFactory: CheckInActionFactory, invitationId: String)

  fun checkInForEFxV3(checkInActionFactory: CheckInActionFactory, invitationId: String)
}
