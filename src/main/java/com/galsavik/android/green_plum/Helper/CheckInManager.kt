/*
 * Applies check-in, undo and waitlist-promotion changes to stored invitations and saves an action
 * record for each change, creating a new repository instance for every read and write. Check-in
 * edits the found invitation in place, lets the caller see it before it is saved, and shows its
 * check-in note in a dialog. Undo and promotion instead build a new Invitation from the stored one
 * and pass both the new and the original object to an action factory. Guest activation goes
 * straight to the network client with the caller's callback. The private SMS and email helpers
 * turn event configuration from a snapshot into records pushed under a versioned path in the
 * realtime database.
 */
package com.galsavik.android.green_plum.Helper

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.galsavik.android.green_plum.Database.RealmRepositories.ActionRealmRepository
import com.galsavik.android.green_plum.Database.RealmRepositories.InvitationRealmRepository
import com.galsavik.android.green_plum.Models.Basic.Invitation
import com.galsavik.android.green_plum.Models.CheckInActionFactory
import com.galsavik.android.green_plum.Models.PromoteInvitationActionFactory
import com.galsavik.android.green_plum.Models.UndoCheckInActionFactory
import com.galsavik.android.green_plum.MyApplication
import com.galsavik.android.green_plum.Network.EFSdk.EFSdkNetworkManager
import com.galsavik.android.green_plum.Network.EFSdk.OAuthTokenSavedSharedPreferences
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import event.farm.app.R
import okhttp3.Callback

object CheckInManager {
    /**
     * Returns the repository result as is, so null means the query found no match.
     */
    fun getInvitationDetails(invitationId: String) : Invitation? {
        return InvitationRealmRepository().query(invitationId)
    }

    fun checkInInvitation(invitationId: String, activityContext: Activity, onInvitationFound: ((Invitation) -> Unit)? = null) {
        //Create Action to record check in time remotely
        val action = CheckInActionFactory(invitationId).build()

        InvitationRealmRepository().query(invitationId)?.let { foundInvitation ->

            foundInvitation.isCheckedIn = true
            foundInvitation.checkInTime = TimeInfo().currentUnixTime()

            // The callback runs after the flag and time are set but before the save, so any
            // changes it makes to the invitation are saved as well.
            onInvitationFound?.let {
                it(foundInvitation)
            }

            InvitationRealmRepository().addOrUpdate(foundInvitation)

            //Show the check in note to the user of the calling activity
            foundInvitation.checkInNote?.let {
                // A note that is empty or only whitespace shows no dialog.
                if (it.isNotBlank() ){
                    showCheckInNote(activityContext, it, invitationId)
                }
            }
        }

        // The check-in action is built before the lookup and saved even when no invitation is
        // found, so a check-in for an unknown id is still recorded.
        ActionRealmRepository().addOrUpdate(action)
    }

    /**
     * Builds a new Invitation rather than editing the stored one, so the original keeps its values
     * for the undo action factory. The new object matches the original except for the null and
     * false arguments. When no invitation is found, nothing is saved, not even an action.
     */
    fun undoCheckInInvitation(invitationId: String){
        InvitationRealmRepository().query(invitationId)?.let { originalInvitation ->

            val editedInvitation = Invitation(
                originalInvitation.id,
                null,
                originalInvitation.email,
                originalInvitation.firstName,
                originalInvitation.lastName,
                originalInvitation.inviteCount,
                false,
                originalInvitation.checkInNote,
                originalInvitation.company,
                originalInvitation.position,
                originalInvitation.mobileNumber,
                originalInvitation.status,
                originalInvitation.stackId,
                originalInvitation.eventId,
                originalInvitation.questionResponseIdList
            )

            // The edited copy is saved before the action is built, and the action is saved last.
            InvitationRealmRepository().addOrUpdate(editedInvitation)

            val action = UndoCheckInActionFactory(editedInvitation, originalInvitation).build()

            ActionRealmRepository().addOrUpdate(action)
        }
    }

    /**
     * Uses the same copy pattern as undo, with the same null and false arguments, so a promoted
     * guest also gets those values. The status becomes "confirmed-by-rsvp". When no invitation is
     * found, no action is saved.
     */
    fun promoteInvitation(invitationId: String){
        InvitationRealmRepository().query(invitationId)?.let { originalInvitation ->

            val editedInvitation = Invitation(
                originalInvitation.id,
                null,
                originalInvitation.email,
                originalInvitation.firstName,
                originalInvitation.lastName,
                originalInvitation.inviteCount,
                false,
                originalInvitation.checkInNote,
                originalInvitation.company,
                originalInvitation.position,
                originalInvitation.mobileNumber,
                "confirmed-by-rsvp",
                originalInvitation.stackId,
                originalInvitation.eventId,
                originalInvitation.questionResponseIdList
            )

            InvitationRealmRepository().addOrUpdate(editedInvitation)

            //Create the new Action for the promotion
            val action = PromoteInvitationActionFactory(editedInvitation, originalInvitation).build()

            ActionRealmRepository().addOrUpdate(action)

        }
    }

    /**
     * Uses the application context rather than an activity to get the client and the token store.
     * The outcome reaches the caller only through the okhttp requestCallback, and tagId is passed
     * on even when it is null.
     */
    fun activateEFxGuest(tagId: String?, invitationId: String, requestCallback: Callback){
        val appContext = MyApplication.applicationContext()

        //Get event farm rest client to activate the invitation
        EFSdkNetworkManager.getInstance(appContext)
            .getFreshGalsaVikRestClient(OAuthTokenSavedSharedPreferences(appContext))
            .activateInvitation(invitationId, tagId, requestCallback)
    }

    ///////////////////////////////////////// Private methods ///////////////////////////////////////////////////
    private fun showCheckInNote(activityContext : Activity, message: String, invitationId: String){
        // Needs an Activity context to show the dialog, which is why check-in takes one.
        val dialog = AlertDialog.Builder(activityContext)
            .create()
        dialog.setTitle(activityContext.resources.getString(R.string.check_in_note))
        dialog.setMessage(message)

        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
            })
        // The dialog cannot be cancelled by back press or an outside touch, so only the OK button
        // closes it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Replaces every ".", "#", "$", "[", "]" and "/" with an underscore, since Realtime Database
     * keys cannot contain these characters; for example "a.b/c[1]" becomes "a_b_c_1_".
     */
    private fun makeFirebaseSafe(refString: String): String {
        var result = refString
        result = result.replace(".", "_")
        result = result.replace("#", "_")
        result = result.replace("$", "_")
        result = result.replace("[", "_")
        result = result.replace("]", "_")
        result = result.replace("/", "_")

        return result
    }

    private fun sendWelcomeSMS(mobileNumber: String?, tagId: String?, eventId: String?, invitation: Invitation, efxEventConfiguration: DataSnapshot?, activityContext: Activity){
        //Try the content delivery message first
        var message = efxEventConfiguration?.child("checkIn/contentDelivery/sms/message")?.value as? String

        //Fall back to the older message key
        if( message == null ){
            // The older key is read only when the contentDelivery SMS message is missing or is not
            // a string.
            message = efxEventConfiguration?.child("checkInSMSMessage")?.value as? String

            // Sends nothing when neither key holds a string, which also covers a null snapshot.
            if( message == null ){
                return
            }
        }

        //Replace user information
        var finalMessage = message.replace("[first_name]", invitation.firstName ?: "")
        // Every occurrence of each placeholder is replaced, and a missing name or email becomes
        // empty text, so "Hi [first_name] [last_name]" with no last name gives "Hi Ann ".
        finalMessage = finalMessage.replace("[last_name]", invitation.lastName ?: "")
        finalMessage = finalMessage.replace("[email]", invitation.email ?: "")

        // Without a tag id, the "[tag_id]" placeholder stays in the text as written.
        if( tagId != null ){
            finalMessage = finalMessage.replace("[tag_id]", tagId)
        }

        //Add unsubsribe message
        finalMessage += "\n\n" + "If you would no longer like to receive texts from this number reply STOP at any time"

        //Send Firebase message
        FirebaseDatabase.getInstance().reference.child(activityContext.resources.getString(R.string.efx_version)).child ("SMS")
            .push()
            .setValue(
                mapOf(
                    "eventId" to eventId,
                    "mobileNumber" to mobileNumber,
                    "tagId" to tagId,
                    "text" to finalMessage
                )
            )
    }

    /**
     * Returns before building anything when the snapshot is null or has no designId string.
     */
    private fun sendWelcomeEmail(email: String?, tagId: String?, eventId: String?, invitation: Invitation, efxEventConfiguration: DataSnapshot?, activityContext: Activity){
        //Nothing to send without an email design
        val designId = efxEventConfiguration?.child("checkIn/contentDelivery/email/designId")?.value as? String ?: return

        // May stay empty; the email record is then still pushed, with an empty slugs map.
        val mappedSlugs : MutableMap<String, String> = mutableMapOf()
        // Skips any child whose key is null or whose value is not a string; the others get the
        // same placeholder replacement as the SMS text.
        efxEventConfiguration?.child("checkIn/contentDelivery/email/slugs")?.children?.forEach { data ->
            val slug = data.key ?: return@forEach
            var slugValue = data.value as? String ?: return@forEach

            //Replace placeholders with user info
            slugValue = slugValue.replace("[first_name]", invitation.firstName ?: "")
            slugValue = slugValue.replace("[last_name]", invitation.lastName ?: "")
            slugValue = slugValue.replace("[email]", invitation.email ?: "")

            if( tagId != null ) {
                slugValue = slugValue.replace(
                    "[tag_id]",
                    tagId
                )
            }

            mappedSlugs[slug] = slugValue
        }

        //Send Firebase welcome email
        FirebaseDatabase.getInstance().reference.child(activityContext.resources.getString(R.string.efx_version)).child ("Emails").push()
            .setValue(
                mapOf(
                    "body" to mapOf(
                        "designId" to designId,
                        "emailAddress" to email,
                        "slugs" to mappedSlugs
                    ),
                    "eventId" to eventId,
                    "module" to "CheckIn",
                    "tagId" to tagId
                )
            )
    }
}
