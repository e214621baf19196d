/*
 * Builds an undoable Action tagged UPDATE_INVITATION from the edited and the original invitation,
 * in the same shape as the promote factory plus a phone field. The forward payload takes the
 * updated values as they are and always sets forceDuplicateInvitations to true. The undo payload
 * restores the original values, with every field except id falling back to an empty string. Each
 * build stamps a new UUID and the current time in milliseconds.
 */
package com.galsavik.android.green_plum.Models

import com.galsavik.android.green_plum.Helper.ActionType
import com.galsavik.android.green_plum.Interfaces.ActionFactory
import com.galsavik.android.green_plum.Models.Basic.Action
import com.galsavik.android.green_plum.Models.Basic.Invitation
import org.json.JSONObject
import java.util.UUID

class UpdateInvitationActionFactory(private val updatedInvitation: Invitation, private val originalInvitation: Invitation) : ActionFactory {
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
        /**
         * The JSON key is "telephone", but its value is read from the invitation's mobileNumber.
         */
        const val PHONE = "telephone"
    }

    override fun build(): Action {
        val payload = JSONObject(mapOf(
                INVITATION_ID to updatedInvitation.id,
                FIRST_NAME to updatedInvitation.firstName,
                LAST_NAME to updatedInvitation.lastName,
                STACK_ID to updatedInvitation.stackId,
                INVITATION_STATUS to updatedInvitation.status,
                COMPANY to updatedInvitation.company,
                POSITION to updatedInvitation.position,
                EMAIL to updatedInvitation.email,
                FORCE_DUPLICATE_INVITATIONS to true,
                PHONE to updatedInvitation.mobileNumber
        )).toString()

        // The undo map has no forceDuplicateInvitations key; for example, a null original email
        // becomes "" here.
        val undo = JSONObject(mapOf(
                INVITATION_ID to originalInvitation.id,
                FIRST_NAME to (originalInvitation.firstName ?: ""),
                LAST_NAME to (originalInvitation.lastName ?: ""),
                STACK_ID to (originalInvitation.stackId ?: ""),
                INVITATION_STATUS to (originalInvitation.status ?: ""),
                COMPANY to (originalInvitation.company ?: ""),
                POSITION to (originalInvitation.position ?: ""),
                EMAIL to (originalInvitation.email ?: ""),
                PHONE to (originalInvitation.mobileNumber ?: "")
        )).toString()

        // Takes the same argument order as the other factories: id, type, timestamp, forward JSON,
        // then undo JSON.
        return Action(UUID.randomUUID().toString(), ActionType.UPDATE_INVITATION, System.currentTimeMillis(), payload, undo)
    }
}
