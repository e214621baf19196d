/*
 * Builds a readable, multi-line description of a failed Action, with the layout chosen by the
 * action's type. Each branch parses the action's JSON payload with org.json, and for edit types
 * its previousState as well. It then looks up the affected invitation or stack in the local
 * repositories or DbManager and joins labelled fields into one string. Edit actions show "old ->
 * new" pairs: the old value comes from previousState and the new one from the stored invitation.
 * JSON errors are only printed, so fields not yet read keep their defaults. An empty result is
 * replaced by a fixed "could not find the invitation" message.
 */
package com.galsavik.android.green_plum.Helper

import android.content.Context
import android.util.Log
import com.galsavik.android.green_plum.Database.DbManager
import com.galsavik.android.green_plum.Database.RealmRepositories.InvitationRealmRepository
import com.galsavik.android.green_plum.Database.RealmRepositories.StackRealmRepository
import com.galsavik.android.green_plum.Models.Basic.Action
import com.galsavik.android.green_plum.Models.Basic.Invitation
import com.galsavik.android.green_plum.Models.Basic.Stack
import com.galsavik.android.green_plum.base.ModelMapper
import com.galsavik.android.green_plum.presentation.StackMapper
import event.farm.app.R
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the Context only to read label strings through its resources; it keeps no state between
 * calls.
 */
class ErrorMessageFactory(private val context: Context) {
    /**
     * Turns a stack's (ticketTypeName, methodName) pair into the single string shown on the Stack
     * lines; a missing stack is passed as a pair of nulls.
     */
    private val stackMapper: ModelMapper<Pair<String?, String?>, String> = StackMapper()
    /**
     * Returns the message for one action; a null actionType throws at the log call below because
     * of the non-null assertion, and any type not handled by the branches yields the fallback
     * text.
     */
    fun convertErrorMessageForAction(action: Action): String {
        val dbManager = DbManager()

        // Each label is a resource string with ": " appended, so the value follows it directly,
        // e.g. the label plus "Ann" gives "<label>: Ann".
        val firstName = context.resources.getString(R.string.first_name) + ": "
        val lastName =  context.resources.getString(R.string.last_name) + ": "
        val email = context.resources.getString(R.string.email_alert_dialog) + ": "
        val inviteCount = context.resources.getString(R.string.invitation_count) + ": "
        val changesHaveBeenMade = context.resources.getString(R.string.changes_have_been_made_to_this) + ": "
        val failedToPromoteInvitation = context.resources.getString(R.string.failed_to_promote_invitation) + ": "
        val checkInNote = context.resources.getString(R.string.check_in_note) + ": "
        val status = context.resources.getString(R.string.status) + ": "
        val position = context.resources.getString(R.string.position) + ": "
        val company = context.resources.getString(R.string.company) + ": "
        val invitationStack = context.resources.getString(R.string.Stack) + ": "
        val failedToCreateNewInvitation = context.resources.getString(R.string.failed_to_create_new_invitation) + ": "
        // Accumulates the message; if it is still empty at the end, the fallback text is returned
        // instead.
        var latestErrorMessage = ""
        Log.e("ErrorMessageFactory", "New action error: " + action.actionType!!)
        if(action.actionType == ActionType.CHECK_IN || action.actionType == ActionType.UNDO_CHECK_IN){
                // Stays null if the payload is not valid JSON or has no invitationId, in which
                // case nothing is appended and the fallback message is returned.
                var invitationId: String? = null
                try{
                    val json = JSONObject(action.payload)
                    invitationId = json.getString("invitationId")
                    Log.i("myInvitationId", "" + invitationId)
                } catch(e: JSONException){
                    e.printStackTrace()
                }
                // The trim predicate strips whitespace and control characters, so an id such as "
                // " counts as missing.
                if(invitationId != null && invitationId.trim { it <= ' ' } != ""){
                    val invitation = dbManager.getSingleInvitation(invitationId)
                    // A missing invitation yields the placeholder "<UNK>", which is not blank, so
                    // all three lines are still written with that placeholder.
                    val firstNameValue = invitation?.firstName ?: "<UNK>"
                    val lastNameValue = invitation?.lastName ?: "<UNK>"
                    val emailValue = invitation?.email ?: "<UNK>"
                    if(firstNameValue.trim { it <= ' ' } != ""){
                        latestErrorMessage += firstName + firstNameValue + "\n"
                    }
                    if(lastNameValue.trim { it <= ' ' } != ""){
                        latestErrorMessage += lastName + lastNameValue + "\n"
                    }
                    if(emailValue.trim { it <= ' ' } != ""){
                        latestErrorMessage += email + emailValue + "\n"
                    }
                    // The last line names which of the two actions failed, using the checked-in or
                    // undo-check-in resource string.
                    if(action.actionType  == ActionType.CHECK_IN){
                        latestErrorMessage += context.resources.getString(R.string.checked_in)
                    } else{
                        latestErrorMessage += context.resources.getString(R.string.undo_check_in)
                    }
                }
        } else if(action.actionType == ActionType.CREATE_INVITATION){
            // These defaults are shown when the payload cannot be read; since the reads below run
            // in order, a JSON error keeps the values read before it and the defaults after it,
            // e.g. a missing "position" leaves position, company, checked-in, count and note at
            // their defaults.
            var firstNameValue = ""
            var lastNameValue = ""
            var emailValue = ""
            var stackValue: Stack? = null
            var statusValue = ""
            var positionValue = ""
            var companyValue = ""
            var isCheckedInValue = false
            var invitationCountValue = 1
            var checkInNotesValue = ""
            try{
                val json = JSONObject(action.payload)
                firstNameValue = json.getString("firstName")
                lastNameValue = json.getString("lastName")
                emailValue = json.getString("email")

                val stackId = json.getString("stackId")
                // The stack is resolved by id from the local repository, and the message shows its
                // mapped name, not the id.
                stackValue = StackRealmRepository().query(stackId)
                statusValue = json.getString("invitationStatus")
                positionValue = json.getString("position")
                companyValue = json.getString("company")
                isCheckedInValue = json.getBoolean("isCheckedIn")
                invitationCountValue = json.getInt("inviteCount")
                checkInNotesValue = json.getString("checkInNotes")

            } catch (e: JSONException){
                e.printStackTrace()
            }
            // This branch always builds a non-empty message, so the fallback never applies to
            // CREATE_INVITATION.
            latestErrorMessage = "Failed to create new invitation:\n" +
            "First Name: \"" + firstNameValue + "\"\n" +
            "Last Name: \"" + lastNameValue + "\"\n" +
            "Email: \"" + emailValue + "\"\n"
            val stackString = StringBuilder()
            val mappedStack = stackMapper.map(Pair(stackValue?.ticketTypeName, stackValue?.methodName))
            stackString.append("Stack: \"")
            stackString.append(mappedStack).append("\"\n")
            latestErrorMessage += stackString
            // The raw status code from the payload is turned into display text through StatusMaps
            // before it is shown.
            val statusString = "Status: \"" + StatusMaps.statusMap.get(statusValue) + "\""
            latestErrorMessage += statusString+ "\n" +
            "Company: \""  + companyValue + "\"\n" +
            "Position: \"" + positionValue  + "\"\n" +
            "Checked-In: \"" + (if(isCheckedInValue) "True" else "False") + "\"\n" +
            "Invitation Count: \"" + invitationCountValue + "\"\n" +
            "Check-In Note: \"" + checkInNotesValue + "\""
        } else if(action.actionType == ActionType.CHECK_IN_NOTES){
            var invitationId: String? = null
            var previousCheckInNotesValue = ""
            try{
                val json = JSONObject(action.payload)
                // Both objects are built before any field is read, so an unparseable previousState
                // also leaves invitationId null and the message empty.
                val previousJsonObj = JSONObject(action.previousState)
                invitationId = json.getString("invitationId")
                previousCheckInNotesValue = previousJsonObj.getString("checkInNotes")
            } catch(e: JSONException){
                e.printStackTrace()
            }
            // Without an id the empty string is queried; the lines are added only if an invitation
            // comes back, showing the old note from previousState and the current note from the
            // stored invitation, e.g. "Check-In Note: "" -> "VIP"".
            val invitation = InvitationRealmRepository().query(invitationId ?: "")
            if(invitation != null){
                val firstNameValue = invitation.firstName
                val lastNameValue = invitation.lastName
                val emailValue = invitation.email
                val checkInNotesValue = invitation.checkInNote
                latestErrorMessage += "First Name: \"" + firstNameValue + "\"\n" +
                        "Last Name: \"" + lastNameValue + "\"\n" +
                        "Email: \""  + emailValue  + "\"\n" +
                        "Check-In Note: \"" + previousCheckInNotesValue + "\" -> \"" + checkInNotesValue + "\""
            }
        } else if(action.actionType == ActionType.CHANGE_INVITE_COUNT){
            var invitationId: String? = null
            // Defaults to 0 when previousState lacks inviteCount; e.g. a previous count of 2 and a
            // stored count of 3 give "Invitation Count: 2 -> 3", without quotes, unlike the other
            // fields.
            var previousInviteCountValue = 0
            try{
                val json = JSONObject(action.payload)
                val previousJsonObj = JSONObject(action.previousState)
                invitationId = json.getString("invitationId")
                previousInviteCountValue = previousJsonObj.getInt("inviteCount")
            } catch(e: JSONException){
                e.printStackTrace()
            }
            val invitation = InvitationRealmRepository().query(invitationId ?: "")
            if(invitation != null){
                val firstNameValue = invitation.firstName
                val lastNameValue = invitation.lastName
                val emailValue = invitation.email
                val inviteCountValue = invitation.inviteCount
                latestErrorMessage += "First Name: \"" + firstNameValue + "\"\n" +
                        "Last Name: \"" + lastNameValue + "\"\n" +
                        "Email: \"" + emailValue + "\"\n" +
                        "Invitation Count: " + previousInviteCountValue + " -> " + inviteCountValue
            }
        } else if(action.actionType == ActionType.UPDATE_INVITATION){
            // Old values come from previousState and new values from the stored invitation, so the
            // diff reflects the local database; every field line is written whether or not it
            // changed.
            var invitationId: String? = null
            var prevFirstName = ""
            var prevLastName = ""
            var prevEmail = ""
            var prevStack: Stack? = null
            var prevStatus = ""
            var prevPosition = ""
            var prevCompany = ""
            try{
                val json = JSONObject(action.payload)
                val previousJson = JSONObject(action.previousState)
                invitationId = json.getString("invitationId")
                prevFirstName = previousJson.getString("firstName")
                prevLastName = previousJson.getString("lastName")
                prevEmail = previousJson.getString("email")
                val stackId = previousJson.getString("stackId")
                // An error while reading stackId skips the remaining previous fields, leaving
                // status, position and company empty.
                prevStack = StackRealmRepository().query(stackId)
                prevStatus = previousJson.getString("invitationStatus")
                prevPosition = previousJson.getString("position")
                prevCompany = previousJson.getString("company")
            } catch(e: JSONException){
                e.printStackTrace()
            }
            val invitation = InvitationRealmRepository().query(invitationId ?: "")
            if(invitation != null){
                val firstNameValue = invitation.firstName
                val lastNameValue = invitation.lastName
                val emailValue = invitation.email
                // The current stack is looked up from the invitation's stackId, using the empty
                // string when it has none.
                val stackValue = StackRealmRepository().query(invitation.stackId ?: "")
                val statusValue = invitation.status ?: ""
                val positionValue = invitation.position
                val companyValue = invitation.company
                // Starts with the resource heading for changes, then one "old -> new" line per
                // field.
                latestErrorMessage += changesHaveBeenMade + "\n" +
                "First Name: \"" + prevFirstName + "\" -> \"" + firstNameValue + "\"\n" +
                "Last Name: \"" + prevLastName + "\" -> \"" + lastNameValue + "\"\n" +
                "Email: \"" + prevEmail + "\" -> \"" + emailValue + "\"\n" +
                "Stack: \"" + stackMapper.map(Pair(prevStack?.ticketTypeName,prevStack?.methodName)) + "\" -> \"" + stackMapper.map(Pair(stackValue?.ticketTypeName,stackValue?.methodName)) + "\"\n" +
                "Status: \"" + StatusMaps.statusMap.get(prevStatus) + "\" -> \"" + StatusMaps.statusMap.get(statusValue) + "\"\n" +
                "Company: \"" + prevCompany + "\" -> \"" + companyValue+ "\"\n" +
                "Position: \"" + prevPosition + "\" -> \"" + positionValue+ "\"\n"
            }
        } else if(action.actionType == ActionType.PROMOTE_FROM_WAITLIST){
            var invitationId: String? = null
            try{
                val json = JSONObject(action.payload)
                invitationId = json.getString("invitationId")
            } catch(e: JSONException){
                e.printStackTrace()
            }
            // Lists only the name and email of the invitation that failed to be promoted; nothing
            // is added when it is not found.
            val invitation = InvitationRealmRepository().query(invitationId ?: "")
            if(invitation != null){
                latestErrorMessage += failedToPromoteInvitation  + "\n"
                if(invitation.firstName != null){
                    invitation.firstName
                }
                if(invitation.lastName != null){
                    invitation.lastName
                }
                if(invitation.email != null){
                    invitation.email
                }
                latestErrorMessage += "First Name: \"" + invitation.firstName + "\"\n" +
                        "Last Name: \"" + invitation.lastName + "\"\n" +
                        "Email: \"" + invitation.email + "\"\n"
            }
        }
        // Reached by every branch whose lookup failed or whose id was missing, and by unhandled
        // action types.
        if(latestErrorMessage == ""){
            latestErrorMessage += "Could not find the invitation in the database. Please undo the action and try again."
        }
        return latestErrorMessage
    }
}
