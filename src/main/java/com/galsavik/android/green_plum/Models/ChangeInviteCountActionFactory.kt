/*
 * Builds a CHANGE_INVITE_COUNT Action from two snapshots of one invitation. The payload takes the
 * id and count from the updated invitation, while previousState holds only the original count. The
 * original invitation's id is never read. Each build call creates a fresh random id and reads the
 * clock again, so two builds never share an id.
 */
package com.galsavik.android.green_plum.Models

import com.galsavik.android.green_plum.Helper.ActionType
import com.galsavik.android.green_plum.Interfaces.ActionFactory
import com.galsavik.android.green_plum.Models.Basic.Action
import com.galsavik.android.green_plum.Models.Basic.Invitation
import java.util.UUID
import org.json.JSONObject

class ChangeInviteCountActionFactory(

  private val updatedInvitation: Invitation,
  private val originalInvitation: Invitation

) : ActionFactory {

  override fun build(): Action {

    val payloadMap = mutableMapOf<String, Any?>()

    payloadMap[INVITATION_ID] = updatedInvitation.id
    payloadMap[INVITE_COUNT] = updatedInvitation.inviteCount

    val jsonString = JSONObject(payloadMap).toString()

    val previousStateStringMap = mutableMapOf<String, Any?>()
    // With an original count of 2 and an updated count of 5, the payload holds inviteCount 5 and
    // previousState holds inviteCount 2.
    previousStateStringMap[INVITE_COUNT] = originalInvitation.inviteCount

    val previousStateString = JSONObject(previousStateStringMap).toString()

    return Action(
      id = UUID.randomUUID().toString(),
      actionType = ActionType.CHANGE_INVITE_COUNT,
      createdDate = System.currentTimeMillis(),
      payload = jsonString,
      previousState = previousStateString
    )
  }

  companion object {
    const val INVITATION_ID = "invitationId"
    const val INVITE_COUNT = "inviteCount"
  }
}
