/*
 * Puts the Realm repositories behind one set of calls, creating a fresh repository instance for
 * every read or write. Sync code merges server data through updateBasicEventDetailsFromList and
 * then updateEventWith. The second call returns without changes unless the event is already
 * stored, so the event must be saved first. updateEventWith keeps each event's stack, ticket type
 * and question id lists in step with the stored records. The remaining methods parse permissions
 * into event flags, look records up, toggle check-in state and track a per-event timestamp.
 */
package com.galsavik.android.green_plum.Database

import android.util.Log

import com.galsavik.android.green_plum.Database.RealmRepositories.ActionRealmRepository
import com.galsavik.android.green_plum.Database.RealmRepositories.EventRealmRepository
import com.galsavik.android.green_plum.Database.RealmRepositories.InvitationRealmRepository
import com.galsavik.android.green_plum.Database.RealmRepositories.QuestionAnswerRealmRepository
import com.galsavik.android.green_plum.Database.RealmRepositories.QuestionRealmRepository
import com.galsavik.android.green_plum.Database.RealmRepositories.StackRealmRepository
import com.galsavik.android.green_plum.Database.RealmRepositories.TicketTypeRealmRepository
import com.galsavik.android.green_plum.Database.RealmRepositories.UserRealmRepository
import com.galsavik.android.green_plum.Models.Basic.Action
import com.galsavik.android.green_plum.Models.Basic.EFUser
import com.galsavik.android.green_plum.Models.Basic.Event
import com.galsavik.android.green_plum.Models.Basic.Invitation
import com.galsavik.android.green_plum.Models.Basic.Question
import com.galsavik.android.green_plum.Models.Basic.QuestionAnswer
import com.galsavik.android.green_plum.Models.Basic.Stack
import com.galsavik.android.green_plum.Models.Basic.TicketType

import org.json.JSONException
import org.json.JSONObject

class DbManager {
      companion object {
        private val TAG = "DbManager"
    }

    private var isHalted: Boolean? = false

    /**
     * Takes the id of the first stored user, or returns null when no user is stored.
     */
    fun getUserId(): String? {
        val allUsers = UserRealmRepository().queryAll()
        if (allUsers.isNotEmpty()) {
            val firstUser = allUsers.first()
            return firstUser.data.id
        } else {
            return null
        }
    }

    fun getUserEmail(): String? {
        val allUsers = UserRealmRepository().queryAll()
        if (allUsers.isNotEmpty()) {
            val firstUser = allUsers.first()
            return firstUser.data.attributes.primaryEmail
        } else {
            return null
        }
    }

    fun getAllActions(): List<Action> {
        return ActionRealmRepository().queryAll()
    }

    /**
     * Returns null when no action is stored.
     */
    fun getFirstAction(): Action? {
        val allActions = ActionRealmRepository().queryAll()
        return if (allActions.isNotEmpty()) {
            allActions.first()
        } else {
            null
        }
    }

    fun findStackById(id: String): Stack? {
        return StackRealmRepository().query(id)
    }

    /**
     * A null id gives null without querying the repository.
     */
    fun findEventById(id: String?): Event? {
        return id?.let { EventRealmRepository().query(it) }
    }

    fun findQuestionById(id: String): Question? {
        return QuestionRealmRepository().query(id)
    }

    fun findQuestionAnswerById(id: String): QuestionAnswer? {
        return QuestionAnswerRealmRepository().query(id)
    }

    /**
     * Returns silently when the event isn't stored. Otherwise it overwrites only the invitation
     * timestamp and saves the event.
     */
    fun setLastModifiedTimestampForEvent(eventId: String, lastModifiedTimestamp: Long) {
        val event = EventRealmRepository().query(eventId) ?: return
        event.invitationRequestLastModified = lastModifiedTimestamp
        EventRealmRepository().addOrUpdate(event)
    }

    /**
     * Archived events are deleted. A new event is stored whole. For an existing event only the
     * name, start and end are copied, so the stored id lists, permission flags and timestamp
     * survive the update.
     */
    fun updateBasicEventDetailsFromList(eventList: List<Event>) {
        for (event in eventList) {
            if (event.isArchived) {
                EventRealmRepository().remove(event.id)
            } else {
                val existingEvent = EventRealmRepository().query(event.id)
                if (existingEvent == null) {
                    EventRealmRepository().addOrUpdate(event)
                } else {
                    existingEvent.name = event.name
                    existingEvent.startTime = event.startTime
                    existingEvent.endTime = event.endTime
                    EventRealmRepository().addOrUpdate(existingEvent)
                }
            }
        }
    }

    /**
     * Each id set starts from the event's current list. The LinkedHashSet keeps the existing order
     * and ignores duplicates. Deleted items leave both the set and their repository, and all
     * others are upserted, with new ids appended. Example: a stored stack list of [a, b] merged
     * with b deleted and c new becomes [a, c].
     */
    fun updateEventWith(eventId: String, stackList: List<Stack>, ticketTypeList: List<TicketType>, questionList: List<Question>, questionAnswerList: List<QuestionAnswer>) {
        val event = EventRealmRepository().query(eventId) ?: return

        val newStackIdList = LinkedHashSet<String>()
        newStackIdList.addAll(event.stackIdList)

        val newTicketTypeIdList = LinkedHashSet<String>()
        newTicketTypeIdList.addAll(event.ticketTypeIdList)

        val newQuestionIdList = LinkedHashSet<String>()
        newQuestionIdList.addAll(event.questionIdList)

        for (stack in stackList) {
            if (stack.isDeleted) {
                newStackIdList.remove(stack.id)
                StackRealmRepository().remove(stack.id)
            } else {
                newStackIdList.add(stack.id)
                StackRealmRepository().addOrUpdate(stack)
            }
        }

        for (ticketType in ticketTypeList) {
            if (ticketType.isDeleted) {
                newTicketTypeIdList.remove(ticketType.id)
                TicketTypeRealmRepository().remove(ticketType.id)
            } else {
                newTicketTypeIdList.add(ticketType.id)
                TicketTypeRealmRepository().addOrUpdate(ticketType)
            }
        }

        for (question in questionList) {
            // A disabled question is dropped from the event and the store just as a deleted one
            // is.
            if (question.isDeleted || question.isDisabled) {
                newQuestionIdList.remove(question.id)
                QuestionRealmRepository().remove(question.id)
            } else {
                newQuestionIdList.add(question.id)
                QuestionRealmRepository().addOrUpdate(question)
            }
        }

        // This runs after the question loop, so answers can attach to questions added in the same
        // call. An answer with no questionId, or whose question isn't stored, is skipped. The
        // question is saved once for every answer processed.
        for (questionAnswer in questionAnswerList) {
            val questionId = questionAnswer.questionId ?: continue
            val question = QuestionRealmRepository().query(questionId) ?: continue

            val newQuestionAnswerList = LinkedHashSet<String>()
            newQuestionAnswerList.addAll(question.questionAnswerIdList)

            if (questionAnswer.isDeleted) {
                newQuestionAnswerList.remove(questionAnswer.id)
                QuestionAnswerRealmRepository().remove(questionAnswer.id)
            } else {
                newQuestionAnswerList.add(questionAnswer.id)
                QuestionAnswerRealmRepository().addOrUpdate(questionAnswer)
            }
            question.questionAnswerIdList = ArrayList(newQuestionAnswerList)
            QuestionRealmRepository().addOrUpdate(question)
        }

        // Lists are written back and saved once, after all the merging above.
        event.stackIdList = ArrayList<String>(newStackIdList)
        event.ticketTypeIdList = ArrayList<String>(newTicketTypeIdList)
        event.questionIdList = ArrayList<String>(newQuestionIdList)

        EventRealmRepository().addOrUpdate(event)
    }

    /**
     * The four booleans are read before the event is looked up, so a missing or non-boolean key
     * throws JSONException before anything is written. Either crud flag grants both add and edit.
     * For example, event-crud false with list-crud true gives canAdd = canEdit = true.
     */
    @Throws(JSONException::class)
    fun setPermissionsForEvent(eventId: String, responseJsonString: String) {
        val data = JSONObject(responseJsonString).getJSONObject("data")
        val eventCrud = data.getBoolean("event-crud")
        val listCrud = data.getBoolean("list-crud")
        val willCall = data.getBoolean("will-call")
        val payments = data.getBoolean("payments")

        val event = findEventById(eventId) ?: return

        if (eventCrud || listCrud) {
            event.canAdd = true
            event.canEdit = true
        } else {
            event.canAdd = false
            event.canEdit = false
        }
        event.canSell = payments
        event.canCheckIn = willCall

        EventRealmRepository().addOrUpdate(event)
    }

    /**
     * Filtering by event and search term is left to the repository query.
     */
    fun getAllInvitationsFromDB(eventId: String, searchTerm: String): List<Invitation> {
        return InvitationRealmRepository().queryAll(eventId, searchTerm, null)
    }

    fun getSingleInvitation(invitationId: String?): Invitation? {
        return invitationId?.let { InvitationRealmRepository().query(it) }
    }

    fun getCheckInNote(invitationId: String?): String? {
        return invitationId?.let { InvitationRealmRepository().query(it)?.checkInNote }
    }

    fun getAllCurrentEvents(userId: String, searchTerm: String): List<Event> {
        return EventRealmRepository().queryAllCurrentEvents(searchTerm)
    }

    fun getAllFutureEvents(userId: String, searchTerm: String): List<Event> {
        return EventRealmRepository().queryAllFutureEvents(searchTerm)
    }

    /**
     * Returns the past events in the reverse of the repository's order.
     */
    fun getAllPastEvents(userId: String, searchTerm: String): List<Event> {
        val pastEvents = EventRealmRepository().queryAllPastEvents(searchTerm)
        return pastEvents.reversed()
    }

    fun addAction(action: Action?) {
        action?.let { ActionRealmRepository().addOrUpdate(it) }
    }

    fun findActionForId(id: String): Action? {
        return ActionRealmRepository().query(id)
    }

    fun deleteAction(action: Action) {
        ActionRealmRepository().remove(action.id)
    }

    fun deleteInvitation(invitationId: String) {
        InvitationRealmRepository().remove(invitationId)
    }

    /**
     * Gives an empty list when the event or its id list is missing. Ids with no stored stack are
     * skipped, and the rest keep the order of stackIdList.
     */
    fun getStacksForEvent(eventId: String): List<Stack> {
        val stacks = mutableListOf<Stack>()
        val event = EventRealmRepository().query(eventId) ?: return stacks
        val stackIdList = event.stackIdList ?: return stacks
        for (stackId in stackIdList) {
            val stack = StackRealmRepository().query(stackId!!) ?: continue
            stacks.add(stack)
        }
        return stacks
    }

    fun halt() {
        Log.i(TAG, "DbManager halted.")
        isHalted = true
    }

    /**
     * Toggles check-in state. A first call sets the flag and the time. A second call clears the
     * flag but leaves checkInTime as it was. An invitation that isn't stored is ignored.
     */
    fun checkIn(invitationId: String, checkInTime: Long) {
        val invitation = InvitationRealmRepository().query(invitationId) ?: return
        if (!invitation.isCheckedIn) {
            invitation.isCheckedIn = true
            invitation.checkInTime = checkInTime
        } else {
            invitation.isCheckedIn = false
        }
        InvitationRealmRepository().addOrUpdate(invitation)
    }

    fun getEventById(eventId: String?): Event? {
        return eventId?.let { EventRealmRepository().query(it) }
    }

    /**
     * Gives 0 when the event isn't stored.
     */
    fun getInvitationRequestLastModified(eventId: String): Long {
        return EventRealmRepository().query(eventId)?.invitationRequestLastModified ?: 0
    }

    /**
     * Returns false in every case.
     */
    val isUserAdmin: Boolean
        get() {
            return false
        }
}
