/*
 * Builds a CHECK_IN_NOTES Action from two snapshots of one invitation. The payload holds the
 * updated invitation's id and note, and previousState holds only the original note. The original
 * invitation's id is never read. Every build call gets a new random id and the current time.
 */
package com.galsavik.android.green_plum.Models

import com.galsavik.android.green_plum.Helper.ActionType
import com.galsavik.android.green_plum.Interfaces.ActionFactory
import com.galsavik.android.green_plum.Models.Basic.Action
import com.galsavik.android.green_plum.Models.Basic.Invitation
import java.util.UUID
import org.json.JSONObject

class CheckInNotesActionFactory(

  private val updatedInvitation: Invitation,
  private val originalInvitation: Invitation

) : ActionFactory {

  override fun build(): Action {

  val payloadMap = mutableMapOf<String, Any?>()

  payloadMap[INVITATION_ID] = updatedInvitation.id
  payloadMap[CHECK_IN_NOTES] = updatedInvitation.checkInNote

  val jsonString = JSONObject(payloadMap).toString()

  val previousStateStringMap = mutableMapOf<String, Any?>()
  // With an original note "late" and an updated note "arrived", the payload holds checkInNotes
  // "arrived" and previousState holds checkInNotes "late".
  previousStateStringMap[CHECK_IN_NOTES] = originalInvitation.checkInNote

  val previousStateString = JSONObject(previousStateStringMap).toString()

  return Action(
    id = UUID.randomUUID().toString(),
    actionType = ActionType.CHECK_IN_NOTES,
    createdDate = System.currentTimeMillis(),
    payload = jsonString,
    previousState = previousStateString
  )
}

  companion object {
    const val INVITATION_ID = "invitationId"
    const val CHECK_IN_NOTES = "checkInNotes"
  }
}
