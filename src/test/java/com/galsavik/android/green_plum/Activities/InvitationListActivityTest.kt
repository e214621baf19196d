/*
 * Covers how the guest list screen redraws. It redraws when the invitation sync reports a database
 * change. On the tablet layout, its sidebar shows checked-in and not-checked-in counts with
 * percentages for the chosen filter. The line helper joins the visible TextViews of the row
 * holding a view id, so a whole sidebar line compares as one string. The waits cover counts that
 * climb to their final value.
 */
package com.galsavik.android.green_plum.Activities

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.children
import androidx.test.platform.app.InstrumentationRegistry

import com.galsavik.android.green_plum.AppTest
import com.galsavik.android.green_plum.Database.RealmRepositories.InvitationRealmRepository
import com.galsavik.android.green_plum.Network.NetworkManager
import com.galsavik.android.green_plum.Service.InvitationSyncManager

import event.farm.app.R

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

class InvitationListActivityTest : AppTest() {
    @Test
    fun theListRefreshesWhenTheSyncReportsTheInvitationsChanged() {
        val guestList = openGuestList()
        // The local record changes with no server round trip, so only the sync's change notice can
        // make the new name appear.
        InvitationRealmRepository().addOrUpdate(InvitationRealmRepository().query("inv-ann")!!.apply { firstName = "Anna" })
        // Calls the change notice the sync sends after it writes invitations.
        InvitationSyncManager(guestList, NetworkManager(guestList), "event-current").invitationListDbUpdated()
        waitUntil { guestRows(guestList).any { it.firstName == "Anna" } }
    }

    /** The shown texts of the line that holds [id], as the user reads them. */
    private fun line(guestList: InvitationListActivity, id: Int) = (guestList.findViewById<View>(id).parent as ViewGroup).children
        .filter { it is TextView && it.visibility == View.VISIBLE }.joinToString(" ") { (it as TextView).text }

    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp")
    fun theTabletSidebarReadsEachFilterAsCountsAndPercentages() {
        val guestList = openGuestList()
        // Binds the helper to this screen so each check below names only the view id.
        fun line(id: Int) = line(guestList, id)
        // 3 of 11 guests are checked in: 27 %.
        waitUntil { line(R.id.percentage_checked_in_tablet) == "27 / 73 %" && line(R.id.checked_in_tablet) == "Checked in 3 / 11" }
        waitUntil { line(R.id.not_checked_in_tablet) == "Not checked in 8 / 11" }

        guestList.findViewById<View>(R.id.checked_in_btn_tablet).performClick()
        // With one filter chosen, the percentage line shows only that filter's share.
        waitUntil { line(R.id.percentage_checked_in_tablet) == "27 %" && line(R.id.checked_in_tablet) == "Checked in 3 / 11" }
        guestList.findViewById<View>(R.id.not_checked_in_btn_tablet).performClick()
        waitUntil { line(R.id.percentage_checked_in_tablet) == "73 %" && line(R.id.not_checked_in_tablet) == "Not checked in 8 / 11" }
        screenshot(guestList, "tablet-sidebar")
    }

    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp")
    fun theTabletGraphReadsZeroPercentAndKeepsOnlyItsNewestCount() {
        val guestList = openGuestList("event-future")
        fun line(id: Int) = line(guestList, id)
        // None of its 151 guests is checked in: 0 %.
        guestList.findViewById<View>(R.id.checked_in_btn_tablet).performClick()
        waitUntil { line(R.id.percentage_checked_in_tablet) == "0 %" && line(R.id.checked_in_tablet) == "Checked in 0 / 151" }

        // All is chosen while the not-checked-in count still climbs to 100 %: All's numbers stay.
        guestList.findViewById<View>(R.id.not_checked_in_btn_tablet).performClick()
        guestList.findViewById<View>(R.id.check_all_tablet).performClick()
        // The sleep gives the climb started by the earlier tap time to run, so a count still
        // writing after All was chosen would show in the checks below.
        Thread.sleep(200)
        idle()
        assertEquals("0 / 100 %", line(R.id.percentage_checked_in_tablet))
        assertEquals("Not checked in 151 / 151", line(R.id.not_checked_in_tablet))
        // The bar follows All's checked-in share, 0, not the 100 the not-checked-in count was
        // climbing to.
        assertEquals(0, guestList.findViewById<ProgressBar>(R.id.circularProgressbar).progress)

        // The guest list closes while the count climbs.
        guestList.findViewById<View>(R.id.not_checked_in_btn_tablet).performClick()
        InstrumentationRegistry.getInstrumentation().apply {
            callActivityOnPause(guestList)
            callActivityOnStop(guestList)
            callActivityOnDestroy(guestList)
        }
        Thread.sleep(200)
        // No assertions follow: the test passes if the climb, still running after the screen was
        // destroyed, throws nothing.
        idle()
    }
}
