package com.galsavik.android.green_plum.Activities

import com.galsavik.android.green_plum.AppTest
import com.galsavik.android.green_plum.Database.RealmRepositories.InvitationRealmRepository
import com.galsavik.android.green_plum.Network.NetworkManager
import com.galsavik.android.green_plum.Service.InvitationSyncManager

import org.junit.Test

class InvitationListActivityTest : AppTest() {
    @Test
    fun theListRefreshesWhenTheSyncReportsTheInvitationsChanged() {
        val guestList = openGuestList()
        InvitationRealmRepository().addOrUpdate(InvitationRealmRepository().query("inv-ann")!!.apply { firstName = "Anna" })
        InvitationSyncManager(guestList, NetworkManager(guestList), "event-current").invitationListDbUpdated()
        waitUntil { guestRows(guestList).any { it.firstName == "Anna" } }
    }
}
