/*
 * Exercises the Realm-backed storage through the repositories and DbManager. It covers invitation
 * search, the check-in filter, sorting and deletion, and placing events into current, future and
 * past windows. It also covers removing items the server marks deleted, and ordering queued
 * actions. Each test starts from the empty Realm that AppTest leaves.
 */
package com.galsavik.android.green_plum.Database

import com.galsavik.android.green_plum.AppTest
import com.galsavik.android.green_plum.Database.RealmRepositories.InvitationRealmRepository
import com.galsavik.android.green_plum.Database.RealmRepositories.QuestionResponseRealmRepository
import com.galsavik.android.green_plum.Database.RealmRepositories.TicketTypeRealmRepository
import com.galsavik.android.green_plum.Helper.ActionType
import com.galsavik.android.green_plum.Models.Basic.Action
import com.galsavik.android.green_plum.Models.Basic.Event
import com.galsavik.android.green_plum.Models.Basic.Invitation
import com.galsavik.android.green_plum.Models.Basic.Question
import com.galsavik.android.green_plum.Models.Basic.QuestionAnswer
import com.galsavik.android.green_plum.Models.Basic.QuestionResponse
import com.galsavik.android.green_plum.Models.Basic.Stack
import com.galsavik.android.green_plum.Models.Basic.TicketType

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The app's Realm repositories, through DbManager where the app goes through it. */
class RepositoriesTest : AppTest() {
    /**
     * JUnit makes a new test instance per test, so each test gets its own DbManager.
     */
    private val db = DbManager()

    @Test
    fun invitationsAreFoundBySearchAndCheckInStateSortedAndDeleted() {
        val repository = InvitationRealmRepository()
        // "other" matches Ann's names but belongs to e2, so no e1 query may return it.
        repository.addOrUpdate(listOf(
            Invitation("ben", null, "ben@example.com", "Ben", "Baker", isCheckedIn = true, eventId = "e1"),
            Invitation("zoe", null, "zoe@example.com", "Zoe", "archer", eventId = "e1"),
            Invitation("ann", null, "ann@example.com", "Ann", "Archer", eventId = "e1"),
            Invitation("other", null, "ann@other.com", "Ann", "Archer", eventId = "e2")))
        // A null checkedIn applies no check-in filter; a null term applies no search.
        fun ids(term: String?, checkedIn: Boolean? = null) = repository.queryAll("e1", term, checkedIn).map { it.id }

        // The order matches last name without regard to case, then first name: Archer/Ann,
        // archer/Zoe, Baker/Ben.
        assertEquals(listOf("ann", "zoe", "ben"), db.getAllInvitationsFromDB("e1", "").map { it.id })
        // Every word must match and case is ignored. Zoe fails on "ann", and the double space adds
        // no empty word that would drop Ann.
        assertEquals(listOf("ann"), ids("archer  ANN"))
        // A term can match part of an email address.
        assertEquals(listOf("ben"), ids("ben@"))
        assertEquals(listOf("ben"), ids(null, true))
        // The search and the check-in filter combine: Ben matches neither "archer" nor the
        // not-checked-in filter.
        assertEquals(listOf("ann", "zoe"), ids("archer", false))

        // checkIn toggles the guest's state. This first call checks Zoe in at time 1 000 and
        // stores that time.
        db.checkIn("zoe", 1_000)
        assertEquals(listOf("zoe", "ben"), ids(null, true))
        assertEquals(1_000L, db.getSingleInvitation("zoe")!!.checkInTime)
        // A second call on a checked-in guest checks her out again.
        db.checkIn("zoe", 2_000)
        assertEquals(listOf("ben"), ids(null, true))

        db.deleteInvitation("ann")
        assertNull(db.getSingleInvitation("ann"))
        // An empty term returns every remaining guest of the event.
        assertEquals(listOf("zoe", "ben"), ids(""))
    }

    @Test
    fun eventsFallIntoTheCurrentFutureAndPastWindowsAndArchivedOnesAreNotKept() {
        // Event times are in seconds, so hours are multiplied by 3600.
        val now = System.currentTimeMillis() / 1000
        fun event(id: String, name: String, startHours: Int, endHours: Int, archived: Boolean = false) =
            Event(id, name, null, now + startHours * 3600L, now + endHours * 3600L, archived, true, true, true, true, 0, 0)
        db.updateBasicEventDetailsFromList(listOf(
            event("gala", "Spring Gala", -2, 6),
            event("ended-11h", "Breakfast", -14, -11),
            event("in-6-days", "Workshop", 6 * 24, 6 * 24 + 3),
            event("in-30-days", "Autumn Conference", 30 * 24, 30 * 24 + 10),
            event("ended-13h", "Dinner", -16, -13),
            event("last-month", "Winter Reception", -30 * 24, -30 * 24 + 6),
            event("archived", "Archived Summit", -3, 3, archived = true)))

        // The current window still holds an event that ended 11 hours ago but not one that ended
        // 13 hours ago. It holds an event 6 days ahead but not one 30 days ahead. Its events come
        // oldest start first: -14 h, -2 h, +144 h.
        assertEquals(listOf("ended-11h", "gala", "in-6-days"), db.getAllCurrentEvents("u", "").map { it.id })
        assertEquals(listOf("in-30-days"), db.getAllFutureEvents("u", "").map { it.id })
        // Past events come most recent start first: -16 h before -720 h.
        assertEquals(listOf("ended-13h", "last-month"), db.getAllPastEvents("u", "").map { it.id })
        // The name search ignores case.
        assertEquals(listOf("gala"), db.getAllCurrentEvents("u", "GALA").map { it.id })
        assertEquals(listOf("last-month"), db.getAllPastEvents("u", "reception").map { it.id })

        // An event that comes back archived is removed from storage, and one archived from the
        // start is never stored.
        db.updateBasicEventDetailsFromList(listOf(event("gala", "Spring Gala", -2, 6, archived = true)))
        assertNull(db.findEventById("gala"))
        assertNull(db.findEventById("archived"))
    }

    @Test
    fun anEventUpdateStoresItsNewItemsAndRemovesTheDeletedOnes() {
        db.updateBasicEventDetailsFromList(listOf(Event("e1", "Gala", null, 0, 0, false, true, true, true, true, 0, 0)))
        // Each kind's second item carries `gone` in the flag that the asserts show marks it
        // deleted.
        fun update(gone: Boolean) = db.updateEventWith("e1",
            listOf(Stack("s1", false), Stack("s2", gone)),
            listOf(TicketType("t1", "GA", false, "e1"), TicketType("t2", "VIP", gone, "e1")),
            listOf(Question("q1", true, false, false, false, 1, "Diet", "select", "e1", ticketTypeId = null),
                Question("q2", true, false, false, gone, 2, "Seat", "text", "e1", ticketTypeId = null)),
            listOf(QuestionAnswer("a1", true, false, 1, "None", "q1"), QuestionAnswer("a2", false, gone, 2, "Vegan", "q1")))
        // The first run stores everything, so the second must remove stored items, not just skip
        // new ones.
        update(gone = false)
        update(gone = true)

        // Deleted items leave both the store and the id lists of their event or question.
        val event = db.findEventById("e1")!!
        assertEquals(listOf("s1"), db.getStacksForEvent("e1").map { it.id })
        assertEquals(listOf("t1"), event.ticketTypeIdList)
        assertNull(TicketTypeRealmRepository().query("t2"))
        assertEquals(listOf("q1"), event.questionIdList)
        assertNull(db.findQuestionById("q2"))
        assertEquals(listOf("a1"), db.findQuestionById("q1")!!.questionAnswerIdList)
        assertNull(db.findQuestionAnswerById("a2"))

        // A guest's answer that the server reports deleted goes through the same upsert.
        val responses = QuestionResponseRealmRepository()
        // An upsert with the deleted flag set removes the stored response.
        responses.addOrUpdate(QuestionResponse("r1", false, "Vegan", "a2", "q1", "ann"))
        responses.addOrUpdate(QuestionResponse("r1", true, "Vegan", "a2", "q1", "ann"))
        assertNull(responses.query("r1"))
    }

    @Test
    fun queuedActionsComeBackOldestFirst() {
        // Actions are added out of order, and one has no type.
        db.addAction(Action("second", ActionType.CHECK_IN, 2_000, "{}"))
        db.addAction(Action("first", ActionType.UNDO_CHECK_IN, 1_000, "{}", "{}"))
        db.addAction(Action("third", ActionType.CREATE_INVITATION, 3_000, "{}"))
        db.addAction(Action("untyped", null, 4_000, "{}"))

        // getAllActions sorts by time: 1 000, 2 000, 3 000, 4 000. A null type is kept.
        assertEquals(listOf(ActionType.UNDO_CHECK_IN, ActionType.CHECK_IN, ActionType.CREATE_INVITATION, null), db.getAllActions().map { it.actionType })
        // getFirstAction returns the oldest, so deleting it leaves "second" first.
        db.deleteAction(db.getFirstAction()!!)
        assertEquals("second", db.getFirstAction()!!.id)
    }
}
