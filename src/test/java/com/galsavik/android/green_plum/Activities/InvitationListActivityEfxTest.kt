/*
 * Checks the EFx tag flow in three steps. Checking a guest in on the list offers a tag, and a tag
 * then delivered to the list is sent to the server as an activation for that guest. A tag
 * delivered to the edit screen writes the guest to Firebase and closes the screen. The @Before
 * hook turns NFC on, tagIntent builds the intent the system would hand a given activity, and
 * guestRow lays the guest RecyclerView out so a row's views can be tapped.
 */
package com.galsavik.android.green_plum.Activities

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import com.galsavik.android.green_plum.AppTest
import com.galsavik.android.green_plum.Database.DbManager
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import event.farm.app.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNfcAdapter

/** EFx events: an NFC tag read on the guest list or the edit screen binds the guest to the tag. */
class InvitationListActivityEfxTest : AppTest() {
    @Before
    fun nfcIsOn() {
        // Feature, hardware and enabled state are all set, so the screens under test find an
        // enabled NFC adapter.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true)
    }

    /**
     * What the system delivers to [activity] when a tag holding an NDEF text record of [text] is held
     * to the device: NDEF_DISCOVERED where its foreground dispatch filters take text/plain (or the
     * activity is not dispatching, as the edit screen's manifest filter does), else TAG_DISCOVERED.
     */
    private fun tagIntent(activity: Activity, text: String) = Intent(NfcAdapter.ACTION_NDEF_DISCOVERED.takeIf {
        // takeIf keeps NDEF_DISCOVERED when this check holds and gives null otherwise, which the
        // elvis turns into TAG_DISCOVERED. IntentFilter.match returns a negative code on no match,
        // so >= 0 means a registered filter takes text/plain.
        val dispatch = shadowOf(NfcAdapter.getDefaultAdapter(activity))
        dispatch.enabledActivity !== activity || dispatch.filters.orEmpty().any { filter ->
            filter.match(null, Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setType("text/plain"), false, "nfc") >= 0 }
    } ?: NfcAdapter.ACTION_TAG_DISCOVERED)
        .putExtra(NfcAdapter.EXTRA_TAG, Tag.createMockTag(byteArrayOf(4, 0x1a, 0x2b, 0x3c), intArrayOf(), arrayOf<Bundle>(), 0L))
        .putExtra(NfcAdapter.EXTRA_ID, byteArrayOf(4, 0x1a, 0x2b, 0x3c))
        .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf(NdefMessage(NdefRecord.createTextRecord("en", text))))

    private fun guestRow(guestList: InvitationListActivity, invitationId: String): View {
        val rows = guestList.findViewById<RecyclerView>(R.id.my_recycler_view)
        // indexOfFirst gives -1 for an id not on the list, and the !! below then throws, so the
        // invitation must be shown.
        val position = guestRows(guestList).indexOfFirst { it.id == invitationId }
        rows.scrollToPosition(position)
        // A manual measure and layout over 1000 by 5000 pixels makes the RecyclerView bind rows
        // around the position; without a layout pass no view holder exists for it.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 5000)
        return rows.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun aTagReadAfterCheckInActivatesTheGuest() {
        val guestList = openGuestList("event-efx")
        guestRow(guestList, "inv-efx-gus").findViewById<View>(R.id.checkInButton).performClick()
        idle()
        assertTrue(dialogMessage()!!.contains("Gus Green"))

        newIntent(guestList, tagIntent(guestList, "04A1B2C3D4"))
        waitUntil { server.activations().isNotEmpty() }
        // single fails unless exactly one activation was sent; its tagId is the text record's
        // content.
        val activation = server.activations().single()
        assertEquals("inv-efx-gus", activation.get("invitationId").asString)
        assertEquals("04A1B2C3D4", activation.get("tagId").asString)
        assertEquals(null, dialogMessage())

        // The same tag for another guest (Hana, checked in already: undone, then checked in again):
        // the server refuses it and the app says so.
        guestRow(guestList, "inv-efx-hana").findViewById<View>(R.id.checkInButton).performClick()
        // Waiting for an empty queue and an unchecked row makes the next tap a fresh check-in
        // rather than a second undo.
        waitUntil { DbManager().getAllActions().isEmpty() && !guestRows(guestList).first { it.id == "inv-efx-hana" }.isCheckedIn }
        guestRow(guestList, "inv-efx-hana").findViewById<View>(R.id.checkInButton).performClick()
        idle()
        assertTrue(dialogMessage()!!.contains("Hana Hill"))
        newIntent(guestList, tagIntent(guestList, "04A1B2C3D4"))
        waitUntil { dialogMessage() == guestList.getString(R.string.activate_efx_dialog_error_message) }
    }

    @Test
    fun aWalkInIsCheckedInAndOfferedATag() {
        val guestList = openGuestList("event-efx")
        guestList.findViewById<View>(R.id.fab_add).performClick()
        val editGuest = follow(guestList, EditGuestActivity::class.java)
        editGuest.findViewById<EditText>(R.id.editText_first_name).setText("Walt")
        editGuest.findViewById<EditText>(R.id.editText_last_name).setText("Walker")
        editGuest.findViewById<View>(R.id.save_btn).performClick()
        // Robolectric does not pass results between activities by itself, so the edit screen's
        // result code and intent are handed to the guest list here.
        shadowOf(guestList).receiveResult(editGuest.intent, shadowOf(editGuest).resultCode, shadowOf(editGuest).resultIntent)
        idle()
        assertTrue(dialogMessage()!!.contains("Walt Walker"))

        // The walk-in is created checked in, then checked in by the list: the server takes both.
        waitUntil { DbManager().getAllActions().isEmpty() }
        newIntent(guestList, tagIntent(guestList, "04D5E6F7A8"))
        waitUntil { server.activations().isNotEmpty() }
        assertEquals(guestRows(guestList).first { it.firstName == "Walt" }.id, server.activations().single().get("invitationId").asString)
    }

    @Test
    fun aTagOnTheEditScreenWritesTheGuestToFirebaseAndChecksIn() {
        val guestList = openGuestList("event-efx")
        guestRow(guestList, "inv-efx-gus").performClick()
        val editGuest = follow(guestList, EditGuestActivity::class.java)

        newIntent(editGuest, tagIntent(editGuest, "TAG-9"))
        var guest: DataSnapshot? = null
        // The guest node is keyed by the tag text; each snapshot the listener receives is stored
        // in guest.
        FirebaseDatabase.getInstance().reference.child("v1_1/event-efx/data/guests/TAG-9").addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { guest = snapshot }
            override fun onCancelled(error: DatabaseError) {}
        })
        // Runs pending work so the write and the callback have happened before guest is read;
        // guest!! fails if no snapshot came.
        idle()
        assertEquals("inv-efx-gus", guest!!.child("efInvitationId").value)
        assertEquals("Gus", guest!!.child("firstName").value)
        // A select answer: the response has no text of its own.
        assertEquals("Large", guest!!.child("responses/q-efx-size/answers/qr-gus-size").value)
        assertTrue(editGuest.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(editGuest).resultCode)
        assertEquals("inv-efx-gus", shadowOf(editGuest).resultIntent.getStringExtra("INVITATION_ID"))
    }
}
