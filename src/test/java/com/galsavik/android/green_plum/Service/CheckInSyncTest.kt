package com.galsavik.android.green_plum.Service

import android.content.ContextWrapper
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.ImageButton

import androidx.recyclerview.widget.RecyclerView

import com.galsavik.android.green_plum.Activities.EventListActivity
import com.galsavik.android.green_plum.AppTest
import com.galsavik.android.green_plum.BroadCasts.ManualNetworkStateReceiver
import com.galsavik.android.green_plum.Database.DbManager
import com.galsavik.android.green_plum.Database.RealmRepositories.EventRealmRepository
import com.galsavik.android.green_plum.Database.RealmRepositories.InvitationRealmRepository
import com.galsavik.android.green_plum.Interfaces.FinishedCallback
import com.galsavik.android.green_plum.Models.Realm.InvitationRealm
import com.galsavik.android.green_plum.Models.SavedSharedPreferences
import com.galsavik.android.green_plum.Network.NetworkManager
import com.galsavik.android.green_plum.SyncManager.InvitationListSyncManager
import com.google.android.material.navigation.NavigationView

import event.farm.app.R

import io.realm.Realm

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A check-in queued by the app reaches the server, and the next guest-list sync reads it back. The
 * guest-list sync reports how each pass ended.
 */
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

    @Test
    fun aCheckInQueuedOfflineIsSentAsSoonAsTheDeviceIsBackOnline() {
        val guestList = openGuestList()
        setOnline(false)
        tapGuestButton(guestList, "inv-ann")
        val app = RuntimeEnvironment.getApplication()
        waitUntil { shadowOf(app).broadcastIntents.any { it.action == ManualNetworkStateReceiver.intentFilter } }
        idle()

        setOnline(true)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, connectivity.activeNetworkInfo))
        // Well before the 30-second retry.
        waitUntil(10_000) { server.invitation("inv-ann").get("isCheckedIn").asBoolean }
    }

    /** Logs in and waits for the event list's first sync to end, so that nothing else is asking the server. */
    private fun loggedIn(): EventListActivity {
        val eventList = logIn()
        val syncItem = eventList.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.sync)
        waitUntil { syncItem.title == eventList.getString(R.string.synced) }
        return eventList
    }

    /** Requests that reached the server while it is held and wait for their answer. */
    private fun requestsHeld() = Thread.getAllStackTraces().keys.count { it.name == "stubserver" && it.state == Thread.State.BLOCKED }

    @Test
    fun theInvitationSyncReportsSuccessOnlyOnceEveryPageIsStored() {
        val eventList = loggedIn()
        // The broadcasts the sync sends, with the thread that sent each.
        val sent = CopyOnWriteArrayList<Pair<String?, Thread>>()
        val context = object : ContextWrapper(eventList) {
            override fun sendBroadcast(intent: Intent) {
                sent += intent.action to Thread.currentThread()
                super.sendBroadcast(intent)
            }
        }
        val stored = AtomicInteger(-1)
        // 150 guests come in two pages.
        InvitationSyncManager(context, NetworkManager(eventList), "event-future").run(object : FinishedCallback {
            override fun onSuccess(result: String) = stored.set(InvitationRealmRepository().queryAll("event-future", "", null).size)
            override fun onFailure(errorMessage: String) {}
        })
        waitUntil { stored.get() >= 0 }
        assertEquals(server.invitations("event-future").size, stored.get())
        // Each page is written, then announced, on the thread that then reports the change.
        val page = "app.checkin.android.farm.event.galsavik.pageNumber"
        assertEquals(listOf(page, page, InvitationSyncManager.INVITATION_DB_CHANGED_ACTION), sent.map { it.first })
        assertEquals(1, sent.map { it.second }.distinct().size)
    }

    @Test
    fun aGuestListSyncPassThatFailsAtAnyStepEndsInError() {
        val eventList = loggedIn()
        for (step in listOf("Event/UseCase/GetEvent", "User/UseCase/GetUserRolesForEvent", "Invitation/UseCase/ListInvitationsForEvent")) {
            server.answerWithErrorPage("/v2/$step")
            val sync = InvitationListSyncManager(SavedSharedPreferences(eventList).getUserId()!!, eventList, "event-current")
            sync.updateInvitations()
            waitUntil(10_000) { sync.updateObservable.value == InvitationListSyncManager.UpdateType.ERROR }
            sync.haltAllManagers()
            server.answerWithErrorPage(null)
        }
    }

    @Test
    fun aGuestListSyncPassReplacedByANewOneIsNoError() {
        val eventList = loggedIn()
        val sync = InvitationListSyncManager(SavedSharedPreferences(eventList).getUserId()!!, eventList, "event-current")
        val updates = CopyOnWriteArrayList<InvitationListSyncManager.UpdateType>()
        sync.updateObservable.observable.subscribe { updates += it }
        synchronized(server) { // the server answers nothing while it is held
            sync.updateInvitations()
            waitUntil { requestsHeld() == 1 } // the first pass asks for the event
            sync.updateInvitations() // as a pull to refresh does: this pass halts the first one
            waitUntil { requestsHeld() == 2 }
        }
        waitUntil { InvitationListSyncManager.UpdateType.INVITATION_LIST in updates }
        sync.haltAllManagers()
        assertFalse(InvitationListSyncManager.UpdateType.ERROR in updates)
    }
}
