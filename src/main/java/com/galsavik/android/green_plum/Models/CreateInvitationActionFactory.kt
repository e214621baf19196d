/*
 * Builds a CREATE_INVITATION Action whose JSON payload copies an invitation's identity, status,
 * count and contact fields, plus the source it was added from. Text fields are sent as strings
 * even when absent. The duplicate flag is always set to true. previousState is left null.
 */
package com.galsavik.android.green_plum.Models

import com.galsavik.android.green_plum.Helper.ActionType
import com.galsavik.android.green_plum.Interfaces.ActionFactory
import com.galsavik.android.green_plum.Models.Basic.Action
import com.galsavik.android.green_plum.Models.Basic.Invitation
import java.util.UUID
import org.json.JSONObject

class CreateInvitationActionFactory(private val invitation: Invitation, private val inviteSource: InviteSourceEnum
) : ActionFactory {

  override fun build(): Action {
    val payloadMap = mutableMapOf<String, Any?>()
    payloadMap[INVITATION_ID] = invitation.id
    payloadMap[EVENT_ID] = invitation.eventId
    payloadMap[STACK_ID] = invitation.stackId
    payloadMap[INVITATION_STATUS] = invitation.status
    // The enum's string value is sent, not its name: WALK_IN is sent as "walk-in".
    payloadMap[INVITE_SOURCE] = inviteSource.value
    payloadMap[IS_CHECKED_IN] = invitation.isCheckedIn
    payloadMap[INVITE_COUNT] = invitation.inviteCount
    // orEmpty turns a missing value into "", so each of these eight keys is present as a string in
    // the payload.
    payloadMap[EMAIL] = invitation.email.orEmpty()
    payloadMap[FIRST_NAME] = invitation.firstName.orEmpty()
    payloadMap[LAST_NAME] = invitation.lastName.orEmpty()
    payloadMap[COMPANY] = invitation.company.orEmpty()
    payloadMap[POSITION] = invitation.position.orEmpty()
    // The mobileNumber value goes out under the key "telephone", which is the value of PHONE.
    payloadMap[PHONE] = invitation.mobileNumber.orEmpty()
    payloadMap[CHECK_IN_NOTES] = invitation.checkInNote.orEmpty()
    // Sent as true on every build; no constructor argument changes it.
    payloadMap[FORCE_DUPLICATE_INVITATIONS] = true

    val jsonString = JSONObject(payloadMap).toString()

    return Action(
      id = UUID.randomUUID().toString(),
      actionType = ActionType.CREATE_INVITATION,
      createdDate = System.currentTimeMillis(),
      payload = jsonString,
      previousState = null
    )
  }

  companion object {
    const val INVITATION_ID = "invitationId"
    const val EVENT_ID = "eventId"
    const val STACK_ID = "stackId"
    const val INVITATION_STATUS = "invitationStatus"
    const val INVITE_SOURCE = "inviteSource"
    const val IS_CHECKED_IN = "isCheckedIn"
    const val INVITE_COUNT = "inviteCount"
    const val EMAIL = "email"
    const val FIRST_NAME = "firstName"
    const val LAST_NAME = "lastName"
    const val COMPANY = "company"
    const val POSITION = "position"
    const val PHONE = "telephone"
    const val CHECK_IN_NOTES = "checkInNotes"
    const val FORCE_DUPLICATE_INVITATIONS = "forceDuplicateInvitations"
  }

  /**
   * Each entry carries the exact string written under inviteSource in the payload.
   */
  enum class InviteSourceEnum(val value: String) {
    API_ADDITION("api-addition"),
    WALK_IN("walk-in")
  }
}
