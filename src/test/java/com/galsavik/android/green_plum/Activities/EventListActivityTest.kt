/*
 * Drives the event list screen against the test server that AppTest provides: logging in, reading
 * the list through its adapter, searching, pulling to refresh and using the drawer's logout entry.
 * The tests cover three things: the dated sections with search and refresh; a logout that warns
 * while a check-in queued offline on the guest list is still pending, and then wipes the user's
 * stored data; and an EventListSyncManager halted by an EventBus subscriber the moment it reports
 * syncing. Sync runs off the test thread, so each check first waits for the state it reads.
 */
package com.galsavik.android.green_plum.Activities

import android.content.DialogInterface
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.galsavik.android.green_plum.Adapters.EventItems
import com.galsavik.android.green_plum.Adapters.EventListAdapter
import com.galsavik.android.green_plum.AppTest
import com.galsavik.android.green_plum.Database.DbManager
import com.galsavik.android.green_plum.Database.RealmRepositories.InvitationRealmRepository
import com.galsavik.android.green_plum.Database.RealmRepositories.UserRealmRepository
import com.galsavik.android.green_plum.Helper.EFMessageConstant
import com.galsavik.android.green_plum.Models.SavedSharedPreferences
import com.galsavik.android.green_plum.Models.StatusMessage
import com.galsavik.android.green_plum.SyncManager.EventListSyncManager
import com.google.android.material.navigation.NavigationView

import event.farm.app.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class EventListActivityTest : AppTest() {
    /** The list as the user reads it: section titles and event names, in order. */
    private fun shownEvents(eventList: EventListActivity): List<String> =
        (eventList.findViewById<RecyclerView>(R.id.current_events_list).adapter as EventListAdapter).currentList.map {
            // A TitleItem reads as "# " plus its string resource and an event as its name, so
            // sections and events compare as one list of strings.
            when (it) {
                is EventItems.TitleItem -> "# " + eventList.getString(it.name)
                is EventItems.SingleEventItem -> it.data.name.toString()
            }
        }

    @Test
    fun eventsShowBySectionFilterBySearchAndRefreshOnPull() {
        val eventList = logIn()
        val current = "# " + eventList.getString(R.string.current_events)
        val future = "# " + eventList.getString(R.string.future_events)
        val past = "# " + eventList.getString(R.string.past_events)
        // More than three items means an event has joined the three section titles, so the list
        // has loaded before it is compared.
        waitUntil { shownEvents(eventList).size > 3 }
        assertEquals(listOf(current, "Spring Gala", "EFx Product Launch", future, "Autumn Conference", past, "Winter Reception"),
            shownEvents(eventList))

        eventList.findViewById<EditText>(R.id.searchBarEditText).setText("gala")
        // Empty sections keep their titles: the four items are three titles plus the one gala
        // event.
        waitUntil { shownEvents(eventList).size == 4 }
        assertEquals(listOf(current, "Spring Gala", future, past), shownEvents(eventList))

        // The new name still contains "gala", so after the refresh it stays visible under the
        // search typed above.
        server.renameEvent("event-current", "Spring Gala Dinner")
        // The swipe layout is the fragment's root, which takes the <fragment> tag's id.
        pullToRefresh(eventList.findViewById<RecyclerView>(R.id.current_events_list).parent as SwipeRefreshLayout)
        waitUntil { "Spring Gala Dinner" in shownEvents(eventList) }
        assertEquals(listOf(current, "Spring Gala Dinner", future, past), shownEvents(eventList))
    }

    @Test
    fun logoutWarnsOfUnsyncedActionsAndWipesTheUsersData() {
        val guestList = openGuestList()
        setOnline(false)
        tapGuestButton(guestList, "inv-ann")
        val eventList = start(EventListActivity::class.java)
        eventList.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.logout, 0)
        assertEquals(eventList.getString(R.string.user_has_unsynced_actions), dialogMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        setOnline(true)
        pullToRefresh(guestList.findViewById(R.id.swipeRefreshLayout1))
        // Both must hold before the second logout, or the unsynced warning would show again: the
        // server has the check-in and the local action queue is empty.
        waitUntil { server.invitation("inv-ann").get("isCheckedIn").asBoolean && DbManager().getAllActions().isEmpty() }
        eventList.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.logout, 0)
        assertEquals(eventList.getString(R.string.user_has_no_unsynced_actions), dialogMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        // The login screen, no stored user id and no user or invitation rows together show that
        // logout cleared both the preferences and the Realm data.
        val login = follow(eventList, LoginActivity::class.java)
        assertTrue(login.findViewById<View>(R.id.btn_login).isShown)
        assertNull(SavedSharedPreferences(login).getUserId())
        assertNull(UserRealmRepository().query("user-staff"))
        assertNull(InvitationRealmRepository().query("inv-ann"))
    }

    @Test
    fun aSyncHaltedJustAsItsCycleStartsStaysHalted() {
        val eventList = logIn()
        waitUntil { shownEvents(eventList).size > 3 }
        // The !! needs the user id that logIn stored.
        val sync = EventListSyncManager(SavedSharedPreferences(eventList).getUserId()!!, eventList)
        // The screen pauses, which halts the sync, at the moment the cycle says it is syncing.
        val pause = object {
            @Subscribe
            fun onStatus(status: StatusMessage) {
                if (status.message == EFMessageConstant.SYNCING_IN_PROCESS) sync.haltAllManagers()
            }
        }
        EventBus.getDefault().register(pause)
        sync.updateEventsForUser()
        // Waits for the value to leave INITIAL, that is, for the cycle to report an outcome; ERROR
        // shows that the halt which came mid-cycle was kept.
        waitUntil { sync.updateObservable.value != EventListSyncManager.UpdateType.INITIAL }
        // Unregistered before the assertion, so later status messages on the default bus no longer
        // halt this manager.
        EventBus.getDefault().unregister(pause)
        assertEquals(EventListSyncManager.UpdateType.ERROR, sync.updateObservable.value)
    }
}
