/*
 * Describes one guest's invitation: contact details, check-in state and note, and ids linking it
 * to an event, a stack and stored question responses.
 */
package com.galsavik.android.green_plum.Models.Basic

import com.galsavik.android.green_plum.Database.RealmRepositories.QuestionResponseRealmRepository

class Invitation(
        val id: String,
        var checkInTime: Long?,

        var email: String? = null,
        var firstName: String? = null,
        var lastName: String? = null,
        var inviteCount: Int = 0,
        var isCheckedIn: Boolean = false,

        var checkInNote: String? = null,
        var company: String? = null,
        var position: String? = null,
        var mobileNumber: String? = null,
        var status: String? = null,

        var stackId: String? = null,
        var eventId: String? = null,
        var questionResponseIdList: ArrayList<String> = ArrayList(),

        var ticketBlockName: String? = null
) {

    /**
     * Looks up each id in questionResponseIdList through a new QuestionResponseRealmRepository and
     * keeps the list's order. Ids whose query returns null are skipped, so the result can be
     * shorter than the id list, and it is empty when the list is empty.
     */
    fun getQuestionResponses(): List<QuestionResponse> {
        val questionResponses = ArrayList<QuestionResponse>()
        for (questionResponseId in questionResponseIdList) {
            val questionResponseRealmRepository = QuestionResponseRealmRepository()
            val questionResponse = questionResponseRealmRepository.query(questionResponseId) ?: continue
            questionResponses.add(questionResponse)
        }

        return questionResponses
    }

}
