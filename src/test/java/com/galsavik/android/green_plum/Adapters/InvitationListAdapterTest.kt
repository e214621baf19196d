/*
 * Checks that binding a reused row view to a guest without ticket details blanks those fields
 * instead of keeping the earlier guest's.
 */
package com.galsavik.android.green_plum.Adapters

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galsavik.android.green_plum.AppTest
import com.galsavik.android.green_plum.Models.Basic.Invitation

import event.farm.app.R

import org.junit.Assert.assertEquals
import org.junit.Test

class InvitationListAdapterTest : AppTest() {
    @Test
    fun aRecycledRowKeepsNoTicketDetailsOfTheGuestBefore() {
        val guestList = openGuestList()
        val list = guestList.findViewById<RecyclerView>(R.id.my_recycler_view)
        val adapter = list.adapter as InvitationListAdapter
        // Fay comes from the seed with ticket details; the new guest is built with none.
        adapter.invitations = listOf(guestRows(guestList).first { it.id == "inv-fay" }, Invitation("inv-new", null, firstName = "Nia", lastName = "New"))
        // One holder bound at two positions plays the part of a recycled row.
        val row = adapter.onCreateViewHolder(list, 0)
        val details = { listOf(R.id.ticket_block_name, R.id.ticket_type, R.id.distribution_type).map { row.itemView.findViewById<TextView>(it).text.toString() } }
        adapter.onBindViewHolder(row, 0)
        assertEquals(listOf("Speakers", "VIP", "Purchase"), details())
        adapter.onBindViewHolder(row, 1)
        assertEquals(listOf("", "", ""), details())
    }
}
