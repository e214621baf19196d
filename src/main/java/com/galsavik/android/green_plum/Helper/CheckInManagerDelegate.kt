package com.galsavik.android.green_plum.Helper

/**
 * Single callback asking an implementer to scan, given an invitation id.
 */
interface CheckInManagerDelegate {
    fun scanForEFxAsset(invitationId: String)
}
