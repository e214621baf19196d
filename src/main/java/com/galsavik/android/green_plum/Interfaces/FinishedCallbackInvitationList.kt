/*
 * Reports paged invitation loading: a page call carries its invitations and question responses
 * with its page number and the total page count, onSuccess passes a Long timestamp, and onFailure
 * passes an error message.
 */
package com.galsavik.android.green_plum.Interfaces

import com.galsavik.android.green_plum.Models.Basic.Invitation
import com.galsavik.android.green_plum.Models.Basic.QuestionResponse

interface FinishedCallbackInvitationList {
  fun onFailure(errorMessage: String)

  fun onRetrievedInvitationPage(
    currentPage: Int,
    totalPages: Int,
    resultInvitationList: List<Invitation>,
    resultQuestionResponseList: List<QuestionResponse>
  )

  fun onSuccess(updatedTimestamp: Long)
}
