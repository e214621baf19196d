/*
 * Builds a CHECK_IN Action whose JSON payload holds the invitation id and a check-in time. No
 * previousState is given. Each build call creates a new random id and reads both clocks again, so
 * repeated builds from one factory yield distinct actions.
 */
package com.galsavik.android.green_plum.Models

import com.galsavik.android.green_plum.Helper.ActionType
import com.galsavik.android.green_plum.Helper.TimeInfo
import com.galsavik.android.green_plum.Interfaces.ActionFactory
import com.galsavik.android.green_plum.Models.Basic.Action
import java.util.UUID
import org.json.JSONObject

class CheckInActionFactory(val invitationId: String) : ActionFactory {

    override fun build(): Action {
        val payloadMap = mutableMapOf<String, Any?>()
        payloadMap[INVITATION_ID] = invitationId
        // The check-in time comes from TimeInfo, separate from createdDate, which uses
        // System.currentTimeMillis.
        payloadMap[CHECK_IN_AT] = TimeInfo().currentUnixTime()

        val jsonString = JSONObject(payloadMap).toString()

        return Action(
            id = UUID.randomUUID().toString(),
            actionType = ActionType.CHECK_IN,
            createdDate = System.currentTimeMillis(),
            payload = jsonString
        )
    }

    companion object {
        const val INVITATION_ID = "invitationId"
        const val CHECK_IN_AT = "checkInAt"
    }
}
