/*
 * Checks the action button on guest rows, as a staff user and as one without the check-in role.
 * The first test undoes Ben's check-in and promotes Cara from the waitlist. It waits for the
 * server and the empty action queue, then for the list rows. The second test shows that a limited
 * user's taps change nothing locally, in the queue or on the server.
 */
package com.galsavik.android.green_plum.Adapters

import android.view.View

import com.galsavik.android.green_plum.AppTest
import com.galsavik.android.green_plum.Database.DbManager

import event.farm.app.R

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The action button on a guest's row: undo a check-in, promote from the waitlist, check in. */
class GuestRowActionsTest : AppTest() {
    @Test
    fun undoingACheckInAndPromotingFromTheWaitlistReachTheServer() {
        // The default staff login has the check-in role, so both taps act.
        val guestList = openGuestList()
        // Ben starts checked in, as the second test's final assert on the server shows, so this
        // tap undoes his check-in.
        tapGuestButton(guestList, "inv-ben")
        tapGuestButton(guestList, "inv-cara")
        // An empty action queue means the sync sent both queued changes; the server is checked
        // before the rows.
        waitUntil {
            !server.invitation("inv-ben").get("isCheckedIn").asBoolean && DbManager().getAllActions().isEmpty()
                && server.invitation("inv-cara").get("status").asString == "confirmed-by-rsvp"
        }
        waitUntil {
            !guestRows(guestList).first { it.id == "inv-ben" }.isCheckedIn
                && guestRows(guestList).first { it.id == "inv-cara" }.status == "confirmed-by-rsvp"
        }
    }

    @Test
    fun aUserWithoutTheCheckInRoleCannotCheckGuestsInOrOut() {
        // This user lacks the check-in role, so neither tap below may change anything.
        val guestList = openGuestList(email = "limited@example.com", password = "password2")
        tapGuestButton(guestList, "inv-ann")
        tapGuestButton(guestList, "inv-ben")
        guestList.findViewById<View>(R.id.checkedInBtn).performClick()
        // The checked-in filter still shows only Ben: Ann was not checked in and Ben's check-in
        // was not undone.
        waitUntil { guestRows(guestList).map { it.id } == listOf("inv-ben") }
        assertTrue(DbManager().getAllActions().isEmpty())
        assertFalse(server.invitation("inv-ann").get("isCheckedIn").asBoolean)
        assertTrue(server.invitation("inv-ben").get("isCheckedIn").asBoolean)
    }
}
