/*
 * Builds an undoable Action tagged PROMOTE_FROM_WAITLIST from two snapshots of an invitation: the
 * promoted state becomes the forward payload and the original state becomes the undo payload. Both
 * payloads are JSON strings whose keys are the companion constants. The forward payload also
 * always sets forceDuplicateInvitations to true, which the undo payload never carries. Each build
 * call makes a new random id and timestamp, so two calls give two distinct actions.
 */
package com.galsavik.android.green_plum.Models

import com.galsavik.android.green_plum.Helper.ActionType
import com.galsavik.android.green_plum.Interfaces.ActionFactory
import com.galsavik.android.green_plum.Models.Basic.Action
import com.galsavik.android.green_plum.Models.Basic.Invitation
import org.json.JSONObject
import java.util.UUID

/**
 * promotedInvitation feeds the forward payload and originalInvitation feeds the undo payload; the
 * caller must pass them in that order.
 */
class PromoteInvitationActionFactory(private val promotedInvitation: Invitation, private val originalInvitation: Invitation) : ActionFactory {
    companion object {
        const val INVITATION_ID = "invitationId"
        const val FIRST_NAME = "firstName"
        const val LAST_NAME = "lastName"
        const val STACK_ID = "stackId"
        const val INVITATION_STATUS = "invitationStatus"
        const val COMPANY = "company"
        const val POSITION = "position"
        const val EMAIL = "email"
        const val FORCE_DUPLICATE_INVITATIONS = "forceDuplicateInvitations"
    }

    override fun build(): Action {
        // Fields are passed to JSONObject as they are, so a null here is not replaced with an
        // empty string as it is in the undo map.
        val payload = JSONObject(mapOf(
                INVITATION_ID to promotedInvitation.id,
                FIRST_NAME to promotedInvitation.firstName,
                LAST_NAME to promotedInvitation.lastName,
                STACK_ID to promotedInvitation.stackId,
                INVITATION_STATUS to promotedInvitation.status,
                COMPANY to promotedInvitation.company,
                POSITION to promotedInvitation.position,
                EMAIL to promotedInvitation.email,
                FORCE_DUPLICATE_INVITATIONS to true
        )).toString()

        // Every field except id falls back to an empty string, so the undo JSON holds a string for
        // each key even when the original field was null.
        val undo = JSONObject(mapOf(
                INVITATION_ID to originalInvitation.id,
                FIRST_NAME to (originalInvitation.firstName ?: ""),
                LAST_NAME to (originalInvitation.lastName ?: ""),
                STACK_ID to (originalInvitation.stackId ?: ""),
                INVITATION_STATUS to (originalInvitation.status ?: ""),
                COMPANY to (originalInvitation.company ?: ""),
                POSITION to (originalInvitation.position ?: ""),
                EMAIL to (originalInvitation.email ?: "")
        )).toString()

        // The arguments are a random UUID string as the id, the action type, the wall-clock time
        // in milliseconds, then the forward and undo JSON strings.
        return Action(UUID.randomUUID().toString(), ActionType.PROMOTE_FROM_WAITLIST, System.currentTimeMillis(), payload, undo)
    }
}
