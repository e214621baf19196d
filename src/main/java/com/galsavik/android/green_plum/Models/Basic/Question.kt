/*
 * Turns an invitation's stored question responses into one display string for this question.
 * getFormattedResponseFor keeps only the responses whose question lookup matches this id. It sorts
 * them by their linked answer's sort order and hands them to the private formatter chosen by type.
 * Select, radio and checkbox show answer text, while text, multi and date show the response's own
 * text, and waiver shows fixed wording. A missing invitation, no matches, a null or unknown type,
 * or missing text all end in NO_RESPONSE.
 */
package com.galsavik.android.green_plum.Models.Basic

import android.util.Log
import com.galsavik.android.green_plum.Database.RealmRepositories.QuestionRealmRepository
import java.util.Collections
import java.util.Comparator

/**
 * Of these fields, only id and type are read by the formatting code below.
 */
open class Question(val id: String,
                    var isIndividual: Boolean,
                    var isRequired: Boolean,
                    var isDeleted: Boolean,
                    var isDisabled: Boolean,
                    var sortOrder: Int,
                    var text: String?,
                    var type: String?,
                    var eventId: String?,
                    var questionAnswerIdList: ArrayList<String> = arrayListOf(),
                    var questionResponseIdList: ArrayList<String> = arrayListOf(),
                    var ticketTypeId: String?
                    )
{
    companion object {
        const val NO_RESPONSE = "No Response"
    }

    // Public Methods

    fun getFormattedResponseFor(invitation: Invitation?): String {

        if (invitation == null) {
            return NO_RESPONSE
        }

        var questionResponseList: ArrayList<QuestionResponse> = arrayListOf()
        for (response in invitation.getQuestionResponses()) {
            // Each response costs one repository query on its questionId, with a null id passed as
            // an empty string; a null result never matches because id is non-null.
            var question : Question? = QuestionRealmRepository().query(response.questionId ?: "")
            if (question?.id == id) {
                questionResponseList.add(response)
            }
        }

        // An invitation whose responses all belong to other questions also ends here.
        if (questionResponseList.size == 0) {
            return NO_RESPONSE
        }

        // Sort by order

        Collections.sort(questionResponseList, object: Comparator<QuestionResponse> {

            // Sorts ascending by linked answer sortOrder, with a missing answer counting as 0;
            // Collections.sort is stable, so ties keep invitation order, e.g. orders 3, none, 1
            // become none, 1, 3.
            override fun compare(lhs: QuestionResponse, rhs:  QuestionResponse): Int {

                var lhsSortOrder: Int = lhs.questionAnswer?.sortOrder ?: 0
                var rhsSortOrder: Int = rhs.questionAnswer?.sortOrder ?: 0

                return when {
                    lhsSortOrder < rhsSortOrder -> -1
                    lhsSortOrder > rhsSortOrder -> 1
                    else                        -> 0
                }
            }
        })

        // Format for type

        var returnValue = NO_RESPONSE
        if (type == null) {
            Log.e("Question", "Error: Question doesn't have a type!")
            return NO_RESPONSE
        }

        when (type) {

            "select" -> returnValue = formatSelectResponseFrom(questionResponseList)
            "date" -> returnValue = formatDateResponseFrom(questionResponseList)
            "text" -> returnValue = formatTextResponseFrom(questionResponseList)
            "multi" -> returnValue = formatMultiResponseFrom(questionResponseList)
            "radio" -> returnValue = formatRadioResponseFrom(questionResponseList)
            "checkbox" -> returnValue = formatCheckboxResponseFrom(questionResponseList)
            "waiver" -> returnValue = formatWaiverResponseFrom(questionResponseList)

            else -> {
                // After this log, returnValue stays NO_RESPONSE.
                Log.e("Question", "Error: Question type, " + type + ", is unknown! ")
            }
        }

        return returnValue
    }

    private fun formatCheckboxResponseFrom(questionResponseList: List<QuestionResponse>): String {

        var firstResponse = true
        val formattedResponse = StringBuilder("")
        // Joins the answer text of every answered response in sort order; skipped responses add no
        // separator because firstResponse flips only after an append, so answers A, none, B give
        // "A, B".
        for (questionResponse in questionResponseList) {
            if (questionResponse.questionAnswer == null || questionResponse.questionAnswer?.text == null) {
                continue
            }
            if (!firstResponse) {
                formattedResponse.append(", ")
            }
            formattedResponse.append(questionResponse.questionAnswer?.text)
            firstResponse = false
        }

        return if (formattedResponse.toString().contentEquals("")) {
            NO_RESPONSE
        }
        else {
            formattedResponse.toString()
        }
    }

    /**
     * Only the first, lowest-sortOrder response counts; each questionAnswer read runs a fresh
     * query, and the elvis keeps a null from the last read at NO_RESPONSE.
     */
    private fun formatRadioResponseFrom(questionResponseList: List<QuestionResponse>): String {

        if (questionResponseList.size < 1 || questionResponseList[0].questionAnswer == null || questionResponseList[0].questionAnswer?.text == null) {
            return NO_RESPONSE
        }
        return questionResponseList[0].questionAnswer?.text ?: NO_RESPONSE
    }

    /**
     * Multi and text both show the first response's own free text, not answer text.
     */
    private fun formatMultiResponseFrom(questionResponseList: List<QuestionResponse>): String {

        if (questionResponseList.size < 1 || questionResponseList[0].text == null) {
            return NO_RESPONSE
        }
        return questionResponseList[0].text!!
    }

    private fun formatTextResponseFrom(questionResponseList: List<QuestionResponse>): String {

        if (questionResponseList.size < 1 || questionResponseList[0].text == null) {
            return NO_RESPONSE
        }
        return questionResponseList[0].text!!
    }

    private fun formatSelectResponseFrom(questionResponseList: List<QuestionResponse>): String {

        if (questionResponseList.size < 1 || questionResponseList[0].questionAnswer == null || questionResponseList[0].questionAnswer?.text == null) {
            return NO_RESPONSE
        }
        return questionResponseList[0].questionAnswer?.text ?: NO_RESPONSE
    }

    private fun formatDateResponseFrom(questionResponseList: List<QuestionResponse>): String {

        // The literal string "null" is also treated as no response.
        if (questionResponseList.size < 1 || questionResponseList[0].text == null || questionResponseList[0].text!!.contentEquals("null")) {
            return NO_RESPONSE
        }
        return questionResponseList[0].text!!
    }

    private fun formatWaiverResponseFrom(questionResponseList: List<QuestionResponse>): String {

        if (questionResponseList.size < 1 || questionResponseList[0].text == null) {
            return NO_RESPONSE
        }
        // Any non-null text on the first response counts as agreement, and the stored text itself
        // is never shown.
        return "I Agree to the Terms"
    }

}
