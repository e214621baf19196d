/*
 * Logs in and checks the EFx badge on event rows. It covers event ids already under the Firebase
 * tree, an id added while the list shows, and the extras a tapped EFx row sends to the guest list.
 */
package com.galsavik.android.green_plum.Fragments

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.galsavik.android.green_plum.Activities.InvitationListActivity
import com.galsavik.android.green_plum.Adapters.EventItems
import com.galsavik.android.green_plum.Adapters.EventListAdapter
import com.galsavik.android.green_plum.AppTest
import com.google.firebase.database.FirebaseDatabase

import event.farm.app.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The event list marks the events that Firebase lists under v1_1/ActiveEvents as EFx events. */
class EventListFragmentTest : AppTest() {
    @Test
    fun efxEventsShowTheBadgeAndOpenAsEfx() {
        val eventList = logIn()
        val list = eventList.findViewById<RecyclerView>(R.id.current_events_list)
        val adapter = list.adapter as EventListAdapter
        // The seed gives four single-event rows in this list, which may also hold other kinds of
        // items.
        waitUntil { adapter.currentList.count { it is EventItems.SingleEventItem } == 4 }
        // Idling applies pending updates, and measure plus layout give the RecyclerView a size so
        // a view holder exists at the position.
        fun row(eventId: String): View {
            idle()
            list.measure(0, 0); list.layout(0, 0, 1000, 5000)
            val position = adapter.currentList.indexOfFirst { it is EventItems.SingleEventItem && it.data.id == eventId }
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }
        fun badge(eventId: String) = row(eventId).findViewById<View>(R.id.efxV3ImageView).visibility

        assertEquals(View.VISIBLE, badge("event-efx"))
        // The badge of a plain event is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, badge("event-current"))

        // The tree changes while the list shows.
        FirebaseDatabase.getInstance().reference.child("v1_1/ActiveEvents/event-future").setValue(true)
        // The badge turns visible after the tree changes, with no refresh; row() idles first so
        // the change reaches the row.
        assertEquals(View.VISIBLE, badge("event-future"))

        // The tap starts the guest list with the event id and the EFx flag as extras.
        row("event-efx").performClick()
        val intent = shadowOf(eventList).nextStartedActivity
        assertEquals(InvitationListActivity::class.java.name, intent.component?.className)
        assertEquals("event-efx", intent.getStringExtra("EVENT_ID"))
        assertTrue(intent.getBooleanExtra("IS_EFX_V3_EVENT", false))
    }
}
