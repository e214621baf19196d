/*
 * Covers the admin-only screen that lets one user act as another: an email and Go bring up a
 * password dialog, and confirming it switches the session to the looked-up user and opens that
 * user's event list. The tests drive the views directly and read the newest dialog through
 * ShadowDialog. The failure cases set the test server up to expire tokens, refuse refreshes or
 * answer the token endpoint with an error page.
 */
package com.galsavik.android.green_plum.Activities

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.galsavik.android.green_plum.Adapters.EventItems
import com.galsavik.android.green_plum.Adapters.EventListAdapter
import com.galsavik.android.green_plum.AppTest

import event.farm.app.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class GhostUserActivityTest : AppTest() {
    @Test
    fun anAdminActsAsAnotherUserAndSeesTheirEvents() {
        logIn("admin@example.com", "password3")
        // The drawer hides the entry (DbManager.isUserAdmin), so the screen is started directly.
        val ghost = start(GhostUserActivity::class.java)
        ghost.findViewById<EditText>(R.id.editText_email).setText("staff@example.com")
        ghost.findViewById<View>(R.id.btn_go).performClick()
        val passwordDialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The password typed is the admin's own, the one used in logIn above, not the staff
        // user's.
        passwordDialog.findViewById<EditText>(R.id.password_editText)!!.setText("password3")
        passwordDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The ghost screen finishes only once the switch succeeds, so its finishing marks the
        // lookup and token exchange as done.
        waitUntil { ghost.isFinishing }

        val eventList = follow(ghost, EventListActivity::class.java)
        val events = eventList.findViewById<RecyclerView>(R.id.current_events_list).adapter as EventListAdapter
        // Four events is the list a staff login shows in LoginActivityTest, so the list now loaded
        // belongs to the ghosted user.
        waitUntil { events.currentList.count { it is EventItems.SingleEventItem } == 4 }
        assertEquals("staff@example.com", eventList.findViewById<TextView>(R.id.userEmailTextView).text.toString())
        // No further activity was started, so the switch opened only the event list followed
        // above.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun aHyphenatedDomainIsAcceptedAndARefusedUserLookupShowsAnError() {
        logIn("admin@example.com", "password3")
        val ghost = start(GhostUserActivity::class.java)
        ghost.findViewById<EditText>(R.id.editText_email).setText("someone@kelp-labs.test")
        ghost.findViewById<View>(R.id.btn_go).performClick()
        // A password dialog means the email with a hyphen in its domain passed the screen's check;
        // dismissing it leaves the next dialog as the latest one.
        assertNotNull((ShadowDialog.getLatestDialog() as AlertDialog).findViewById<EditText>(R.id.password_editText))
        ShadowDialog.getLatestDialog().dismiss()

        // The admin's session ends on the server: the user lookup is answered 401.
        ghost.findViewById<EditText>(R.id.editText_email).setText("staff@example.com")
        ghost.findViewById<View>(R.id.btn_go).performClick()
        val passwordDialog = ShadowDialog.getLatestDialog() as AlertDialog
        passwordDialog.findViewById<EditText>(R.id.password_editText)!!.setText("password3")
        // Both are set before the confirm tap, so the lookup that tap sends meets an expired token
        // and a refused refresh and cannot recover.
        server.expireAccessTokens()
        server.refuseRefresh(true)
        passwordDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { dialogMessage() == "Something went wrong. Please try again." }
        assertFalse(ghost.isFinishing)
    }

    @Test
    fun anErrorPageFromTheTokenEndpointShowsAMessage() {
        logIn("admin@example.com", "password3")
        val ghost = start(GhostUserActivity::class.java)
        server.answerWithErrorPage("/oauth/token.json")
        ghost.findViewById<EditText>(R.id.editText_email).setText("staff@example.com")
        ghost.findViewById<View>(R.id.btn_go).performClick()
        val passwordDialog = ShadowDialog.getLatestDialog() as AlertDialog
        passwordDialog.findViewById<EditText>(R.id.password_editText)!!.setText("password3")
        passwordDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits for any dialog, then checks that an error page from the token endpoint is reported
        // as bad credentials.
        waitUntil { dialogMessage() != null }
        assertEquals("Invalid Email or Password", dialogMessage())
    }
}
