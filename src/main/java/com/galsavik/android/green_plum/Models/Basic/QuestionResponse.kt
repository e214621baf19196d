/*
 * Records one invitation's response to a question, holding free text and/or a chosen answer
 * referenced by id.
 */
package com.galsavik.android.green_plum.Models.Basic

import com.galsavik.android.green_plum.Database.RealmRepositories.QuestionAnswerRealmRepository

open class QuestionResponse(val id: String,
                            var isDeleted: Boolean,
                            var text: String?,
                            var questionAnswerId: String?,
                            var questionId: String?,
                            var invitationId: String?) {

    val questionAnswer: QuestionAnswer?
        get() {

            // Every read runs a new repository query rather than caching the answer.
            return QuestionAnswerRealmRepository().query(questionAnswerId ?: "")
        }

}
