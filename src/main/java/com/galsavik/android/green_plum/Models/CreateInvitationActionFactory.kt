package com.galsavik.android.green_plum.Models

import com.galsavik.android.green_plum.Helper.ActionType
import com.galsavik.android.green_plum.Interfaces.ActionFactory
import com.galsavik.android.green_plum.Models.Basic.Action
import com.galsavik.android.green_plum.Models.Basic.Invitation
import java.util.UUID
import org.json.JSONObject

/**
 * Builds a CREATE_INVITATION action from a complete invitation; previousState is null because
 * nothing existed before creation.
 */
class CreateInvitationActionFactory(private val invitation: Invitation, private val inviteSource: InviteSourceEnum
) : ActionFactory {

  override fun build(): Action {
    val jsonObjectString = mutableMapOf<String, Any?>()
    jsonObjectString[INVITATION_ID] = invitation.id
    jsonObjectString[EVENT_ID] = invitation.eventId
    jsonObjectString[STACK_ID] = invitation.stackId
    jsonObjectString[INVITATION_STATUS] = invitation.status
    // inviteSource is sent as the enum's wire string, not its name.
    jsonObjectString[INVITE_SOURCE] = inviteSource.value
    jsonObjectString[IS_CHECKED_IN] = invitation.isCheckedIn
    jsonObjectString[INVITE_COUNT] = invitation.inviteCount
    // Optional text fields are sent as empty strings instead of null, so every one of these keys
    // is present in the payload.
    jsonObjectString[EMAIL] = invitation.email.orEmpty()
    jsonObjectString[FIRST_NAME] = invitation.firstName.orEmpty()
    jsonObjectString[LAST_NAME] = invitation.lastName.orEmpty()
    jsonObjectString[COMPANY] = invitation.company.orEmpty()
    jsonObjectString[POSITION] = invitation.position.orEmpty()
    jsonObjectString[PHONE] = invitation.mobileNumber.orEmpty()
    jsonObjectString[CHECK_IN_NOTES] = invitation.checkInNote.orEmpty()
    // Sent as true on every build; this flag is never taken from the invitation.
    jsonObjectString[FORCE_DUPLICATE_INVITATIONS] = true

    val jsonString = JSONObject(jsonObjectString).toString()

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
    /**
     * The mobile number is sent under the key telephone, not phone.
     */
    const val PHONE = "telephone"
    const val CHECK_IN_NOTES = "checkInNotes"
    const val FORCE_DUPLICATE_INVITATIONS = "forceDuplicateInvitations"
  }

  /**
   * value is the string written to inviteSource, e.g. WALK_IN becomes walk-in.
   */
  enum class InviteSourceEnum(val value: String) {
    API_ADDITION("api-addition"),
    WALK_IN("walk-in")
  }
}
