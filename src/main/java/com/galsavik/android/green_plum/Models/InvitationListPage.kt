/*
 * Flattens a paged invitation list, held as nested meta/data/attributes/relationships objects,
 * into flat Invitation and QuestionResponse models. The nested classes only hold values, and
 * getInvitationList and getQuestionResponseList each walk data in order to produce one list.
 * Relationships and several of their parts may be null, so both methods treat a missing branch as
 * an empty list or a null id instead of failing. The two methods share no state and can be called
 * in any order or repeatedly.
 */
package com.galsavik.android.green_plum.Models

import com.galsavik.android.green_plum.Models.Basic.Invitation
import com.galsavik.android.green_plum.Models.Basic.QuestionResponse

class InvitationListPage (
        val meta: Meta,
        val data: List<Data>
) {
    /**
     * Paging counters for this page; neither conversion method reads them.
     */
    class Meta(
            val totalPages: Int,
            val totalResults: Int,
            val currentPage: Int,
            val executedAt: Long
    )

    /**
     * One invitation entry. When relationships is null, only id and attributes contribute to the
     * converted Invitation.
     */
    class Data(
            val id: String,
            val attributes: Attributes,
            val relationships: Relationships?
    ) {
        class Attributes(
                val checkInNotes: String,
                val isCheckedIn: Boolean,
                val checkInAt: Long,
                val inviteCount: Int,
                val invitationStatusType: InvitationStatusType,
                val ticketBlockName: String?
        ) {
            /**
             * Only slug is read, and it becomes Invitation.status.
             */
            class InvitationStatusType(
                    val slug: String
            )
        }

        class Relationships(
                val event: Event,
                val stack: Stack,
                val user: User,
                val userName: UserName?,
                val questionResponses: List<QuestionResponse>
        ) {
            class Event(
                    val id: String
            )

            /**
             * Distinct from the imported QuestionResponse model; getQuestionResponseList converts
             * each of these into one of those.
             */
            class QuestionResponse(
                    val id: String,
                    val attributes: Attributes,
                    val relationships: QuestionResponseRelationships
            ) {
                class Attributes(
                        val text: String?,
                        val isDeleted: Boolean
                )

                class QuestionResponseRelationships(
                        val question: Question,
                        val answer: Answer?
                ) {
                    class Question(
                            val id: String
                    )

                    class Answer(
                            val id: String
                    )
                }
            }

            class Stack(
                    val id: String
            )

            class User(
                    val id: String,
                    val relationships: UserRelationships
            ) {
                /**
                 * Scanned by getInvitationList: identifiers for the primary email, and attributes
                 * for company, position and telephone values.
                 */
                class UserRelationships(
                        val userIdentifiers: List<UserIdentifier>,
                        val userAttributes: List<UserAttribute>
                ) {
                    class UserIdentifier(
                            val attributes: Attributes
                    ) {
                        class Attributes(
                                val type: Type,
                                val identifier: String,
                                val isPrimary: Boolean
                        ) {
                            class Type(
                                    val slug: String
                            )
                        }
                    }

                    class UserAttribute(
                            val attributes: Attributes
                    ) {
                        class Attributes(
                                val namespaceType: NamespaceType,
                                val value: Value
                        ) {
                            class NamespaceType(
                                    val isInfo: Boolean
                            )

                            class Value(
                                    val key: String,
                                    val value: String
                            )
                        }
                    }
                }
            }

            /**
             * Both attributes and the names inside may be null; getInvitationList turns any
             * missing name into an empty string.
             */
            class UserName (
                    val attributes: Attributes?
            ) {
                class Attributes(
                        val firstName: String?,
                        val lastName: String?
                )
            }
        }
    }

    /**
     * Builds one Invitation per entry of data, in the same order, pulling email, info attributes
     * and question response ids out of the nested relationships.
     */
    fun getInvitationList(): List<Invitation> {
        val invitationList: MutableList<Invitation> = mutableListOf()

        for (invitation in data) {
            var email: String? = null
            // A null relationships, user or user relationships gives an empty list, so email stays
            // null.
            val userIdentifiers: List<Data.Relationships.User.UserRelationships.UserIdentifier> = invitation.relationships?.user?.relationships?.userIdentifiers ?: listOf()

            // There is no break, so if several identifiers are primary with type slug "email", the
            // last one wins.
            for (userIdentifier in userIdentifiers) {
                if (userIdentifier.attributes.isPrimary && userIdentifier.attributes.type.slug == "email") {
                    email = userIdentifier.attributes.identifier
                }
            }

            // Each list gathers every matching value, but only the first of each is used when the
            // Invitation is built.
            val companyList: MutableList<String> = mutableListOf()
            val positionList: MutableList<String> = mutableListOf()
            val telephoneList: MutableList<String> = mutableListOf()
            val userAttributes: List<Data.Relationships.User.UserRelationships.UserAttribute> = invitation.relationships?.user?.relationships?.userAttributes ?: listOf()

            // Only attributes whose namespace is info count, and keys other than the three below
            // are dropped.
            for (userAttribute in userAttributes) {
                if (userAttribute.attributes.namespaceType.isInfo) {
                    if (userAttribute.attributes.value.key == "company") {
                        companyList.add(userAttribute.attributes.value.value)
                    } else if (userAttribute.attributes.value.key == "position") {
                        positionList.add(userAttribute.attributes.value.value)
                    } else if (userAttribute.attributes.value.key == "telephone") {
                        telephoneList.add(userAttribute.attributes.value.value)
                    }
                }
            }

            // Only the ids are kept here; getQuestionResponseList produces the full responses.
            val questionResponseIds: MutableList<String> = mutableListOf()

            for (questionResponse in invitation.relationships?.questionResponses ?: listOf()) {
                questionResponseIds.add(questionResponse.id)
            }

            // Unlike email, company, position and mobile number take the first match. For example,
            // info values company "A" then "B" give "A", and no match gives "".
            invitationList.add(
                    Invitation(
                            id = invitation.id,
                            checkInTime = invitation.attributes.checkInAt,
                            email = email,
                            firstName = invitation.relationships?.userName?.attributes?.firstName ?: "",
                            lastName = invitation.relationships?.userName?.attributes?.lastName ?: "",
                            inviteCount = invitation.attributes.inviteCount,
                            isCheckedIn = invitation.attributes.isCheckedIn,
                            checkInNote = invitation.attributes.checkInNotes,
                            company = companyList.firstOrNull() ?: "",
                            position = positionList.firstOrNull() ?: "",
                            mobileNumber = telephoneList.firstOrNull() ?: "",
                            status = invitation.attributes.invitationStatusType.slug,
                            stackId = invitation.relationships?.stack?.id,
                            eventId = invitation.relationships?.event?.id,
                            questionResponseIdList = ArrayList(questionResponseIds),
                            ticketBlockName = invitation.attributes.ticketBlockName
                    )
            )
        }

        return invitationList
    }

    /**
     * Flattens question responses across all invitations into one list, tagging each with its
     * parent invitation id. Deleted responses are kept with isDeleted set, and an absent answer
     * gives a null questionAnswerId.
     */
    fun getQuestionResponseList(): List<QuestionResponse> {
        val questionResponseList: MutableList<QuestionResponse> = mutableListOf()

        for (invitation in data) {
            // Invitations without relationships add nothing.
            val responseList: List<Data.Relationships.QuestionResponse> = invitation.relationships?.questionResponses ?: listOf()

            for (response in responseList) {
                questionResponseList.add(
                        QuestionResponse(
                                id = response.id,
                                isDeleted = response.attributes.isDeleted,
                                text = response.attributes.text,
                                questionAnswerId = response.relationships.answer?.id,
                                questionId = response.relationships.question.id,
                                invitationId = invitation.id
                        )
                )
            }
        }

        return questionResponseList
    }
}
