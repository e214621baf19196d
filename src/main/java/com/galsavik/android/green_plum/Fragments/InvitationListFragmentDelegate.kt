/*
 * Callbacks a host implements for invitation list scrolls, taps, and requests to promote, check in
 * or undo a check-in, each by invitation id.
 */
package com.galsavik.android.green_plum.Fragments

interface InvitationListFragmentDelegate {

    fun userScrolledInvitationList()

    fun userTappedOnInvitation(invitationId: String)

    fun userWantsToBePromoted(invitationId: String)

    fun userWantsToCheckInInvitation(invitationId: String)

    fun userWantsToUndoCheckInInvitation(invitationId: String)

}
