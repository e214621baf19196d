package com.galsavik.android.green_plum.Service

import android.widget.ImageButton

import androidx.recyclerview.widget.RecyclerView

import com.galsavik.android.green_plum.AppTest
import com.galsavik.android.green_plum.Database.DbManager
import com.galsavik.android.green_plum.Database.RealmRepositories.InvitationRealmRepository

import event.farm.app.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A check-in queued by the app reaches the server, and the next guest-list sync reads it back. */
class CheckInSyncTest : AppTest() {
    @Test
    fun aQueuedCheckInReachesTheServerAndComesBack() {
        val guestList = openGuestList()
        val rows = guestList.findViewById<RecyclerView>(R.id.my_recycler_view)
        val position = guestRows(guestList).indexOfFirst { it.id == "inv-ann" }
        rows.scrollToPosition(position)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 5000)
        rows.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<ImageButton>(R.id.checkInButton).performClick()

        waitUntil { server.invitation("inv-ann").get("isCheckedIn").asBoolean && DbManager().getAllActions().isEmpty() }
        screenshot(guestList, "guest-list")
        val checkInAt = server.invitation("inv-ann").get("checkInAt").asLong

        // The next sync overwrites the local copy with the server's.
        InvitationRealmRepository().addOrUpdate(InvitationRealmRepository().query("inv-ann")!!.apply { checkInTime = 1 })
        guestList.refreshLayout()
        waitUntil { InvitationRealmRepository().query("inv-ann")!!.checkInTime == checkInAt }
        assertTrue(guestRows(guestList).first { it.id == "inv-ann" }.isCheckedIn)
    }
}
