package com.galsavik.android.green_plum.Service

import android.widget.ImageButton

import androidx.recyclerview.widget.RecyclerView

import com.galsavik.android.green_plum.AppTest
import com.galsavik.android.green_plum.Database.DbManager
import com.galsavik.android.green_plum.Database.RealmRepositories.EventRealmRepository
import com.galsavik.android.green_plum.Database.RealmRepositories.InvitationRealmRepository
import com.galsavik.android.green_plum.Models.Realm.InvitationRealm

import event.farm.app.R

import io.realm.Realm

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
        // The sync pass that follows the action has pulled the change.
        val modifiedAt = server.invitation("inv-ann").get("modifiedAt").asLong
        waitUntil { (EventRealmRepository().query("event-current")!!.invitationRequestLastModified ?: 0) >= modifiedAt }

        // With the local copy gone, the next sync reads the check-in back from the server.
        Realm.getDefaultInstance().apply { executeTransaction { it.delete(InvitationRealm::class.java) } }.close()
        EventRealmRepository().addOrUpdate(EventRealmRepository().query("event-current")!!.apply { invitationRequestLastModified = 0 })
        guestList.refreshLayout()
        waitUntil { InvitationRealmRepository().query("inv-ann")?.checkInTime == checkInAt }
        waitUntil { guestRows(guestList).any { it.id == "inv-ann" && it.isCheckedIn } }
    }
}
