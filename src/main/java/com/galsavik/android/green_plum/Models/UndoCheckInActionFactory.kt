/*
 * Builds an undoable Action tagged UNDO_CHECK_IN. The forward payload is only the updated
 * invitation's id, and the undo payload holds the original invitation's id and its checkInTime.
 * Both payloads are JSON strings stamped with a new UUID and the current time.
 */
package com.galsavik.android.green_plum.Models

import com.galsavik.android.green_plum.Helper.ActionType
import com.galsavik.android.green_plum.Interfaces.ActionFactory
import com.galsavik.android.green_plum.Models.Basic.Action
import com.galsavik.android.green_plum.Models.Basic.Invitation
import org.json.JSONObject
import java.util.UUID

class UndoCheckInActionFactory(private val updatedInvitation: Invitation, private val originalInvitation: Invitation) : ActionFactory {
    companion object {
        const val INVITATION_ID = "invitationId"
        const val CHECK_IN_TIME = "checkInTime"
    }

    override fun build(): Action {
        val payload = JSONObject(mapOf(
                INVITATION_ID to updatedInvitation.id
        )).toString()

        // checkInTime is passed without an empty-string fallback, unlike the invitation factories
        // that default their undo fields.
        val undo = JSONObject(mapOf(
                INVITATION_ID to originalInvitation.id,
                CHECK_IN_TIME to originalInvitation.checkInTime
        )).toString()

        return Action(UUID.randomUUID().toString(), ActionType.UNDO_CHECK_IN, System.currentTimeMillis(), payload, undo)
    }
}
