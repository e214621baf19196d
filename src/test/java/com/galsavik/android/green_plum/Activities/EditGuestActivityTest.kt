/*
 * Drives EditGuestActivity with Robolectric, starting from the guest list, and checks what reaches
 * the local store and the stub server. The helpers run the lifecycle by hand: overList pauses the
 * guest list once the editor is open, pick opens a picker the editor started and feeds its result
 * back, and backTo hands the editor's result to the guest list and resumes it. Each test then
 * waits until DbManager holds no actions and the server shows the change before it reads server
 * values.
 */
package com.galsavik.android.green_plum.Activities

import android.app.Activity
import android.view.View
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView

import androidx.test.platform.app.InstrumentationRegistry

import com.galsavik.android.green_plum.AppTest
import com.galsavik.android.green_plum.Database.DbManager
import com.galsavik.android.green_plum.Database.RealmRepositories.InvitationRealmRepository

import event.farm.app.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class EditGuestActivityTest : AppTest() {
    /** Opens the picker [from] started, lets [choose] pick, and hands its result back as the system does. */
    private fun <T : Activity> pick(from: Activity, type: Class<T>, choose: (T) -> Unit) {
        val picker = follow(from, type)
        choose(picker)
        // The picker must have finished before its result is handed back; receiveResult delivers
        // the result code and intent to the opener as the system would.
        assertTrue(picker.isFinishing)
        shadowOf(from).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /** Opens the edit screen over [guestList], which pauses as the system pauses it. */
    private fun overList(guestList: Activity, open: () -> EditGuestActivity): EditGuestActivity =
        open().also { InstrumentationRegistry.getInstrumentation().callActivityOnPause(guestList) }

    /** [editGuest] has finished: its result goes back to [guestList], which resumes. */
    private fun backTo(guestList: Activity, editGuest: Activity) {
        assertTrue(editGuest.isFinishing)
        shadowOf(guestList).receiveResult(editGuest.intent, shadowOf(editGuest).resultCode, shadowOf(editGuest).resultIntent)
        // The result is delivered before onResume, the order Android uses when an activity comes
        // back to the foreground.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(guestList)
    }

    @Test
    fun pickedStatusAndTicketTypeAreSavedAndTheGuestCheckedIn() {
        val guestList = openGuestList()
        val editGuest = overList(guestList) { openGuest(guestList, "inv-ann") }
        editGuest.findViewById<View>(R.id.textView_status).performClick()
        pick(editGuest, StatusActivity::class.java) { it.findViewById<RadioButton>(R.id.radioRegistered).performClick() }
        editGuest.findViewById<View>(R.id.textView_type).performClick()
        pick(editGuest, TypesActivity::class.java) { types ->
            val list = types.findViewById<ListView>(R.id.types_list_view)
            // radios is a function rather than a list, so each call reads the rows attached at
            // that moment, after any rebinding.
            val radios = { (0 until list.childCount).map { list.getChildAt(it).findViewById<RadioButton>(R.id.radio_assigned_type) } }
            val checked = { radios().filter { it.isChecked }.map { it.text.toString() } }
            // Before any click, only the guest's current ticket type is checked.
            assertEquals(listOf("General Admission - Invite"), checked())
            radios().first { it.text.startsWith("VIP") }.performClick()
            // Only the picked row is checked, also once the rows are bound again.
            assertEquals(listOf("VIP - Purchase"), checked())
            (list.adapter as BaseAdapter).notifyDataSetChanged()
            // Measuring and laying out makes the ListView bind its rows again after
            // notifyDataSetChanged, so the next check sees rows that were bound anew.
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            assertEquals(listOf("VIP - Purchase"), checked())
        }
        editGuest.findViewById<View>(R.id.add_additional_guest_btn).performClick()
        editGuest.findViewById<EditText>(R.id.editText_company).setText("Acme Ltd")
        assertEquals("Registered", editGuest.findViewById<TextView>(R.id.textView_status).text.toString())
        screenshot(editGuest, "edit-guest")

        // save_promote_btn saves and checks the guest in, so the wait below needs isCheckedIn as
        // well as an empty action list.
        editGuest.findViewById<View>(R.id.save_promote_btn).performClick()
        // The guest's registration answers stay on the stored invitation.
        assertEquals(listOf("qr-ann-diet"), InvitationRealmRepository().query("inv-ann")!!.questionResponseIdList)
        backTo(guestList, editGuest)

        // An empty action list alone is not taken as proof that the server holds the change, so
        // both conditions are awaited together.
        waitUntil { DbManager().getAllActions().isEmpty() && server.invitation("inv-ann").get("isCheckedIn").asBoolean }
        val ann = server.invitation("inv-ann")
        assertEquals("registered", ann.get("status").asString)
        // The VIP - Purchase row picked above must arrive as stack id stack-cur-vip.
        assertEquals("stack-cur-vip", ann.get("stackId").asString)
        assertEquals(2, ann.get("inviteCount").asInt)
        assertEquals("Acme Ltd", ann.get("company").asString)
    }

    @Test
    fun aPlainSaveSendsTheEditWithoutCheckingIn() {
        val guestList = openGuestList()
        val editGuest = overList(guestList) { openGuest(guestList, "inv-dan") }
        editGuest.findViewById<EditText>(R.id.editText_company).setText("Dyno")
        editGuest.findViewById<View>(R.id.save_btn).performClick()
        backTo(guestList, editGuest)

        waitUntil { DbManager().getAllActions().isEmpty() && server.invitation("inv-dan").get("company").asString == "Dyno" }
        // A plain save changes the company only: neither the server nor the guest list row shows
        // the guest as checked in.
        assertFalse(server.invitation("inv-dan").get("isCheckedIn").asBoolean)
        assertFalse(guestRows(guestList).first { it.id == "inv-dan" }.isCheckedIn)
    }

    @Test
    fun aWaitlistedGuestIsPromotedWithTheirAnswers() {
        val guestList = openGuestList()
        val editGuest = overList(guestList) { openGuest(guestList, "inv-cara") }
        // The promotion is written to the store at once, before the editor's result goes back, so
        // the local status and answers are checked right after the click.
        editGuest.findViewById<View>(R.id.save_promote_btn).performClick()
        val cara = InvitationRealmRepository().query("inv-cara")!!
        assertEquals("confirmed-by-rsvp", cara.status)
        assertEquals(listOf("qr-cara-diet"), cara.questionResponseIdList)
        backTo(guestList, editGuest)

        waitUntil { DbManager().getAllActions().isEmpty() && server.invitation("inv-cara").get("status").asString == "confirmed-by-rsvp" }
        // Promotion to confirmed-by-rsvp does not check the guest in.
        assertFalse(server.invitation("inv-cara").get("isCheckedIn").asBoolean)
    }

    @Test
    fun aWalkInIsAddedCheckedInAndAnEmptyFormIsRefused() {
        val guestList = openGuestList()
        guestList.findViewById<View>(R.id.fab_add).performClick()
        val editGuest = overList(guestList) { follow(guestList, EditGuestActivity::class.java) }
        // A save with no first name, last name or email is refused with a dialog, and the editor
        // stays open.
        editGuest.findViewById<View>(R.id.save_btn).performClick()
        assertEquals(editGuest.getString(R.string.please_provide_firstName_LastName_or_email), dialogMessage())
        assertFalse(editGuest.isFinishing)

        editGuest.findViewById<EditText>(R.id.editText_first_name).setText("Walt")
        editGuest.findViewById<EditText>(R.id.editText_last_name).setText("Walker")
        editGuest.findViewById<EditText>(R.id.editText_phone).setText("+1 555 0199")
        editGuest.findViewById<EditText>(R.id.editText_email).setText("ansel@kelp-labs.test")
        editGuest.findViewById<View>(R.id.save_btn).performClick()
        backTo(guestList, editGuest)

        waitUntil { guestRows(guestList).any { it.firstName == "Walt" } }
        // The walk-in's id is not known in advance, so it is read from the guest list row named
        // Walt before the server is queried.
        val id = guestRows(guestList).first { it.firstName == "Walt" }.id
        waitUntil { DbManager().getAllActions().isEmpty() }
        val walt = server.invitation(id)
        assertEquals("Walker", walt.get("lastName").asString)
        // A guest added with the add button reaches the server with inviteSource walk-in and is
        // already checked in.
        assertEquals("walk-in", walt.get("inviteSource").asString)
        assertTrue(walt.get("isCheckedIn").asBoolean)
        assertEquals("+1 555 0199", walt.get("telephone").asString)
        assertEquals("ansel@kelp-labs.test", walt.get("email").asString)
    }
}
