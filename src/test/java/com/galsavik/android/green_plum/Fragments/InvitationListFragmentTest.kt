/*
 * Opens the seeded guest list and checks its counters, its filter buttons and its search.
 */
package com.galsavik.android.green_plum.Fragments

import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.galsavik.android.green_plum.Activities.InvitationListActivity
import com.galsavik.android.green_plum.AppTest

import event.farm.app.R

import org.junit.Assert.assertEquals
import org.junit.Test

class InvitationListFragmentTest : AppTest() {
    private fun shownGuests(guestList: InvitationListActivity) = guestRows(guestList).map { it.id }

    /** The counters as the user reads them: checked in, not checked in, total. */
    private fun counters(guestList: InvitationListActivity) =
        listOf(R.id.checkedIn, R.id.notCheckInTextView, R.id.total).map { guestList.findViewById<TextView>(it).text.toString() }

    @Test
    fun guestsSyncAndAreSearchedFilteredAndCounted() {
        val guestList = openGuestList()
        val everyone = listOf("inv-ann", "inv-ben", "inv-cara", "inv-dan", "inv-eve1", "inv-eve2", "inv-fay")
        // The list fills in as the sync goes on, so the test waits for all seven guests in this
        // order.
        waitUntil { shownGuests(guestList) == everyone }
        // Guests count with their plus-ones: Ben (checked in) brings 2.
        assertEquals(listOf("3", "8", "11"), counters(guestList))

        // The filter buttons take effect at once, with no wait.
        guestList.findViewById<View>(R.id.checkedInBtn).performClick()
        assertEquals(listOf("inv-ben"), shownGuests(guestList))
        guestList.findViewById<View>(R.id.notCheckedInBtn).performClick()
        assertEquals(everyone - "inv-ben", shownGuests(guestList))
        guestList.findViewById<View>(R.id.ckeckAll).performClick()
        assertEquals(everyone, shownGuests(guestList))

        // The search runs after the text changes, so the test waits for the result.
        guestList.findViewById<EditText>(R.id.search_edittext).setText("evans")
        waitUntil { shownGuests(guestList) == listOf("inv-eve1", "inv-eve2") }
        // The counters follow the search: two not-checked-in guests, two in total. Neither brings
        // plus-ones.
        assertEquals(listOf("0", "2", "2"), counters(guestList))
    }
}
