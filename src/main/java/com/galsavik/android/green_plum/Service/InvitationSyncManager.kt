package com.galsavik.android.green_plum.Service

import android.content.Context
import android.content.Intent
import android.util.Log

import com.galsavik.android.green_plum.Database.RealmRepositories.EventRealmRepository
import com.galsavik.android.green_plum.Database.RealmRepositories.InvitationRealmRepository
import com.galsavik.android.green_plum.Database.RealmRepositories.QuestionResponseRealmRepository
import com.galsavik.android.green_plum.Helper.EFBasicConstants
import com.galsavik.android.green_plum.Helper.EFMessageConstant
import com.galsavik.android.green_plum.Interfaces.FinishedCallback
import com.galsavik.android.green_plum.Interfaces.FinishedCallbackInvitationList
import com.galsavik.android.green_plum.Models.Basic.Invitation
import com.galsavik.android.green_plum.Models.Basic.QuestionResponse
import com.galsavik.android.green_plum.Network.NetworkManager

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

/**
 * The manager to keep the invitation list of an event in sync with the server.
 */
class InvitationSyncManager(private val context: Context, private val networkManager: NetworkManager, private val eventId: String) {

    companion object {

        internal val TAG = "InvitationSyncManager"
        /**
         * Extra key set on the broadcast that the invitation db has been updated
         */
        var INVITATION_DB_UPDATED = "INVITATION_DB_UPDATED"
        /**
         * Action of the broadcast sent when the invitation data in Realm has changed
         */
        var INVITATION_DB_CHANGED_ACTION = "app.checkin.android.farm.event.galsavik.dbChanged"
        /**
         * The one thread that writes the pages and then reports success, in the order they arrive
         */
        private val realmThread = newSingleThreadContext(InvitationRealmRepository().getThreadName())
    }

    private var isHalted = false


    fun run(finishedCallback: FinishedCallback) {
        // A halted manager refuses new runs, but a run already in progress keeps going. Nothing
        // clears the flag, so halting is permanent for this instance.
        if (isHalted) { finishedCallback.onFailure(EFMessageConstant.MANAGERS_HALTED);return}

        /**
         * Grab the invitations of the event from the server, page by page
         */
        networkManager.getInvitationsForEvent(eventId,object : FinishedCallbackInvitationList {
            override fun onSuccess(updatedTimestamp: Long) {

                // Realm objects are bound to the thread that opened them, so the event is queried
                // and saved inside this one coroutine's thread. It is the thread the pages are
                // written on, so this runs after every page is stored.
                GlobalScope.launch(realmThread) {
                    val realmEvent = EventRealmRepository().query(eventId)
                    // If the event is not stored locally, no timestamp is saved, yet the change
                    // broadcast and the success callback still happen.
                    realmEvent?.invitationRequestLastModified = updatedTimestamp

                    realmEvent?.let {
                        Log.e(TAG,"Saving event ${it.id} with updatedTimestamp: ${it.invitationRequestLastModified}")
                        EventRealmRepository().addOrUpdate(it)
                    }

                    // Listeners are told about the change before the caller hears of success.
                    invitationListDbUpdated()
                    finishedCallback.onSuccess("Invitations Synced")
                }

            }

            // Called once per page. Each page is written in its own coroutine, queued on the same
            // thread as onSuccess.
            override fun onRetrievedInvitationPage(currentPage: Int, totalPages: Int, resultInvitationList: List<Invitation>, resultQuestionResponseList: List<QuestionResponse>) {
                GlobalScope.launch(realmThread) {
                    // recycled invitations are removed, all others are saved
                    val invitationListToSave = arrayListOf<Invitation>()
                    val recycledInvitationListToRemove = arrayListOf<Invitation>()
                    resultInvitationList.map {
                        // The match is exact and case-sensitive, so only "recycled" leads to
                        // removal.
                        if (it.status == "recycled") {
                            recycledInvitationListToRemove.add(it)
                        } else {
                            invitationListToSave.add(it)
                        }
                    }
                    // Kept invitations are saved in one batch, while recycled ones are removed one
                    // id at a time.
                    InvitationRealmRepository().addOrUpdate(invitationListToSave)
                    recycledInvitationListToRemove.forEach {
                        InvitationRealmRepository().remove(it.id)
                    }

                    resultQuestionResponseList.map{
                        // Deleted responses are removed by id, and all others are inserted or
                        // updated.
                        if(it.isDeleted){
                            QuestionResponseRealmRepository().remove(it.id)
                        }else{
                            QuestionResponseRealmRepository().addOrUpdate(it)
                        }
                    }

                    val intent = Intent()
                    // This progress broadcast uses its own action, for example page 2 of 5, and is
                    // separate from INVITATION_DB_CHANGED_ACTION.
                    intent.action = EFBasicConstants.INTENT_FILTER_ACTION_PAGE_NUMBER
                    intent.putExtra(EFBasicConstants.TOTAL_PAGES,totalPages)
                    intent.putExtra(EFBasicConstants.PAGE_NUMBER, currentPage)
                    context.sendBroadcast(intent)
                }
            }

            // On failure the stored timestamp is left as it was and no change broadcast is sent.
            override fun onFailure(errorMessage: String) {
                finishedCallback.onFailure(errorMessage)
            }
        })


    }

    /**
     * Notifies listeners that the invitation data in Realm has been changed
     */
    internal fun invitationListDbUpdated() {
        val intent = Intent()
        intent.action = INVITATION_DB_CHANGED_ACTION
        intent.putExtra(INVITATION_DB_UPDATED, true)
        context.sendBroadcast(intent)

    }

    fun halt() {
        isHalted = true
    }
}
