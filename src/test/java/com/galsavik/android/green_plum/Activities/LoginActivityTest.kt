/*
 * Checks login in three ways. Valid credentials land on the user's events in section order. A
 * wrong password, or an error page from the API, shows the same invalid-credentials message and
 * keeps the screen open. Forgot password has the server record a reset for the typed email.
 */
package com.galsavik.android.green_plum.Activities

import android.view.View
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import com.galsavik.android.green_plum.Adapters.EventItems
import com.galsavik.android.green_plum.Adapters.EventListAdapter
import com.galsavik.android.green_plum.AppTest

import event.farm.app.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class LoginActivityTest : AppTest() {
    @Test
    fun logInLandsOnTheUsersEvents() {
        val eventList = logIn("staff@example.com", "password1")
        val adapter = eventList.findViewById<RecyclerView>(R.id.current_events_list).adapter as EventListAdapter
        waitUntil { adapter.currentList.any { it is EventItems.SingleEventItem } }
        screenshot(eventList, "event-list")
        // Only event items are kept, so section titles stay out of the comparison.
        val names = adapter.currentList.filterIsInstance<EventItems.SingleEventItem>().map { it.data.name }
        assertEquals(listOf("Spring Gala", "EFx Product Launch", "Autumn Conference", "Winter Reception"), names)
    }

    @Test
    fun aRefusedLoginShowsAMessageAndStays() {
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.editText_email).setText("staff@example.com")
        login.findViewById<EditText>(R.id.editText_password).setText("wrong")
        login.findViewById<View>(R.id.btn_login).performClick()
        waitUntil { dialogMessage() != null }
        assertEquals(login.getString(R.string.invalid_email_or_password), dialogMessage())
        assertFalse(login.isFinishing)

        // The right password, but the API answers the user request with an error page.
        ShadowDialog.getLatestDialog().dismiss()
        server.answerWithErrorPage("/v2/")
        login.findViewById<EditText>(R.id.editText_password).setText("password1")
        login.findViewById<View>(R.id.btn_login).performClick()
        waitUntil { dialogMessage() != null }
        assertEquals(login.getString(R.string.invalid_email_or_password), dialogMessage())
        assertFalse(login.isFinishing)
    }

    @Test
    fun forgotPasswordAsksTheAuthServerToSendAResetLink() {
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.editText_email).setText("staff@example.com")
        login.findViewById<View>(R.id.btn_forgot_password).performClick()
        waitUntil { dialogMessage() != null }
        assertEquals(login.getString(R.string.password_reset_sent, "staff@example.com"), dialogMessage())
        // The server saw exactly one reset request, for the typed email.
        assertEquals(listOf("staff@example.com"), server.passwordResets())
    }
}
