/*
 * Wraps the invitation-list listener of one event and checks the network manager's halted flag
 * before passing anything on. Pages that arrive while halted are dropped without notice. A final
 * success while halted becomes a MANAGERS_HALTED failure, so the listener does not treat a partial
 * load as complete. Failures always pass straight through.
 */
package com.galsavik.android.green_plum.Network

import com.galsavik.android.green_plum.Helper.EFMessageConstant
import com.galsavik.android.green_plum.Interfaces.FinishedCallbackInvitationList
import com.galsavik.android.green_plum.Models.Basic.Invitation
import com.galsavik.android.green_plum.Models.Basic.QuestionResponse

/**
 * Hands the invitation pages of one event on to the listener while the network manager is not
 * halted.
 */
class InvitationsForEventCallback(
    private val eventId: String,
    private val listener: FinishedCallbackInvitationList,
    private val networkManager: NetworkManager
) : FinishedCallbackInvitationList {
    override fun onFailure(errorMessage: String) {
        listener.onFailure(errorMessage)
    }

    override fun onRetrievedInvitationPage(
        currentPage: Int,
        totalPages: Int,
        resultInvitationList: List<Invitation>,
        resultQuestionResponseList: List<QuestionResponse>
    ) {
        // Comparing with true lets a null flag count as not halted.
        if (networkManager.isHalted != true) {
            listener.onRetrievedInvitationPage(currentPage, totalPages, resultInvitationList, resultQuestionResponseList)
        }
    }

    override fun onSuccess(updatedTimestamp: Long) {
        if (networkManager.isHalted == true) {
            listener.onFailure(EFMessageConstant.MANAGERS_HALTED)
        } else {
            listener.onSuccess(updatedTimestamp)
        }
    }
}
