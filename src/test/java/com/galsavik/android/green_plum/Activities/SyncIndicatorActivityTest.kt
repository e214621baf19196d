/*
 * Checks the sync indicator's states as the drawer's sync item titles them (synced, syncing,
 * offline, error), with the dialog that explains each. It also checks the blocking dialog the
 * guest list shows when the server refuses a queued check-in, exercising its undo and report
 * buttons. refusedCheckIn makes the server refuse by recycling the guest through the API before
 * the device checks them in. blockingDialog picks that dialog out of all shown ones by its owning
 * activity and title.
 */
package com.galsavik.android.green_plum.Activities

import android.app.Activity
import android.content.ContextWrapper
import android.content.DialogInterface
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.galsavik.android.green_plum.AppTest
import com.galsavik.android.green_plum.Database.DbManager
import com.galsavik.android.green_plum.Database.RealmRepositories.InvitationRealmRepository
import com.google.android.material.navigation.NavigationView

import event.farm.app.R

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class SyncIndicatorActivityTest : AppTest() {
    @Test
    fun theIndicatorTellsHowTheSyncStands() {
        val eventList = logIn()
        val syncItem = eventList.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.sync)
        val indicator = eventList.findViewById<View>(R.id.sync_indicator_layout)
        val eventsLayout = eventList.findViewById<RecyclerView>(R.id.current_events_list).parent as SwipeRefreshLayout
        // Waits for the first sync to finish before the indicator is tapped.
        waitUntil { syncItem.title == eventList.getString(R.string.synced) }
        indicator.performClick()
        assertEquals(eventList.getString(R.string.your_data_is_safe_in_cloud), dialogMessage())

        synchronized(server) { // the server answers nothing while it is held
            // The refresh started under the lock cannot finish, so the syncing title holds while
            // the indicator is tapped.
            pullToRefresh(eventsLayout)
            waitUntil { syncItem.title == eventList.getString(R.string.syncing) }
            indicator.performClick()
            assertEquals(eventList.getString(R.string.your_data_is_syncing), dialogMessage())
        }
        waitUntil { syncItem.title == eventList.getString(R.string.synced) }

        setOnline(false)
        pullToRefresh(eventsLayout)
        waitUntil { syncItem.title == eventList.getString(R.string.offline) }
        // Opens the same state dialog through the drawer entry instead of the indicator.
        eventList.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.sync, 0)
        assertEquals(eventList.getString(R.string.disconnected_from_web), dialogMessage())

        setOnline(true)
        // Only the event list request fails, so the state reads error rather than offline.
        server.answerWithErrorPage("/v2/Event/UseCase/ListEventsForUser")
        pullToRefresh(eventsLayout)
        waitUntil { syncItem.title == eventList.getString(R.string.error) }
    }

    /** The guest is recycled on the server first, so the server refuses this device's check-in (404). */
    private fun refusedCheckIn(): InvitationListActivity {
        val guestList = openGuestList()
        val token = server.tokensFor("staff@example.com").get("access_token").asString
        // Posts straight to the API with the staff user's token, outside the app, so the device
        // still holds Ann as an active guest.
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/v2/Invitation/UseCase/UpdateInvitation").header("Authorization", "Bearer $token")
            .post(FormBody.Builder().add("invitationId", "inv-ann").add("invitationStatus", "recycled").build()).build()).execute().close()
        tapGuestButton(guestList, "inv-ann")
        waitUntil { blockingDialog(guestList) != null }
        return guestList
    }

    /** The guest list's own failed-action dialog (the event list behind it, still running here, shows one too). */
    private fun blockingDialog(guestList: Activity) = ShadowDialog.getShownDialogs().lastOrNull { dialog ->
        generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }.any { it === guestList }
            && dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == guestList.getString(R.string.something_is_blocking_sync)
    } as AlertDialog?

    @Test
    fun undoOnARefusedActionRestoresTheGuestAndUnblocksTheSync() {
        val guestList = refusedCheckIn()
        val dialog = blockingDialog(guestList)!!
        // The message lists the refused guest's first name, last name and email, then the action,
        // one per line.
        assertEquals(listOf("${guestList.getString(R.string.first_name)}: Ann", "${guestList.getString(R.string.last_name)}: Archer",
            "${guestList.getString(R.string.email_alert_dialog)}: ann@example.com", guestList.getString(R.string.checked_in)),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.lines())

        synchronized(server) { // nothing syncs back before the local state is read
            // NEGATIVE is the undo button; the two checks below are its effect.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            idle()
            assertFalse(InvitationRealmRepository().query("inv-ann")!!.isCheckedIn)
            assertTrue(DbManager().getAllActions().isEmpty())
        }
        // The next sync reads that the guest was recycled.
        waitUntil { guestRows(guestList).none { it.id == "inv-ann" } }
    }

    @Test
    fun reportOnARefusedActionSendsABugReport() {
        val guestList = refusedCheckIn()
        // NEUTRAL is the report button.
        blockingDialog(guestList)!!.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        waitUntil { server.bugReports().isNotEmpty() }
        val report = server.bugReports().single()
        assertEquals("CHECK_IN", report.get("action").asString)
        // The report carries the server's 404 text, which names the missing invitation.
        assertTrue(report.get("response").asString.contains("No invitation inv-ann"))
        // A dialog with the report-sent text confirms the report reached the server.
        waitUntil { ShadowDialog.getShownDialogs().any { it.findViewById<TextView>(android.R.id.message)?.text == guestList.getString(R.string.report_sent_description) } }
    }
}
