package com.galsavik.android.green_plum.Adapters

/**
 * Callbacks for row taps and button actions, keyed by invitation id.
 */
interface InvitationListAdapterDelegate {
    fun userTappedOnInvitation(invitationId: String)
    fun userWantsToCheckInInvitation(invitationId: String)
    fun userWantsToUndoCheckInInvitation(invitationId: String)
    fun userWantsToBePromoted(invitationId: String)
}
