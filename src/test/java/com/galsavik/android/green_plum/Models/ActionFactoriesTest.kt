/*
 * Sends each action factory's action to the stub server, as the sync does, and then reads the
 * stored invitations. The access token must be saved first. The actions run in order and several
 * touch inv-ann, so the final asserts check their combined result.
 */
package com.galsavik.android.green_plum.Models

import com.galsavik.android.green_plum.AppTest
import com.galsavik.android.green_plum.Interfaces.ActionCallback
import com.galsavik.android.green_plum.Interfaces.ActionFactory
import com.galsavik.android.green_plum.Models.Basic.Invitation
import com.galsavik.android.green_plum.Network.NetworkManager

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

import java.util.UUID
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/** Each factory's action, sent as the sync sends it, makes its change on the server. */
class ActionFactoriesTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Blocks up to ten seconds for the callback. The failure text, or null on timeout, then shows
     * in the failed assert.
     */
    private fun send(factory: ActionFactory) {
        val result = ArrayBlockingQueue<String>(1)
        NetworkManager(app).sendAction(factory.build(), object : ActionCallback {
            override fun onSuccess(success: String) { result.add("sent") }
            override fun onFailure(failure: String) { result.add(failure) }
        })
        assertEquals("sent", result.poll(10, TimeUnit.SECONDS))
    }

    /**
     * Compares string forms, so true is checked as "true" and 4 as "4".
     */
    private fun assertServerHas(id: String, vararg fields: Pair<String, Any>) =
        fields.forEach { (key, value) -> assertEquals("$id $key", value.toString(), server.invitation(id)[key].asString) }

    @Test
    fun eachActionReachesTheServerWithItsValues() {
        // The requests need a token; the stub server issues one for the staff login.
        SavedSharedPreferences(app).setAccessToken(server.tokensFor("staff@example.com")["access_token"].asString)
        val ann = Invitation("inv-ann", null, "ann@example.com", "Ann", "Archer", 1, false, "", "Acme Corp", "Engineer",
            "+1 555 0101", "confirmed-by-rsvp", "stack-cur-ga", "event-current")
        val anne = Invitation("inv-ann", null, "anne@example.com", "Anne", "Archer-Lee", 4, false, "Side door", "Beta", "Lead",
            "+1 555 0199", "registered", "stack-cur-vip", "event-current")
        // Ben starts checked in, so the undo should clear it.
        val ben = Invitation("inv-ben", 1_700_000_000, "ben@example.com", "Ben", "Baker", 3, true)
        val cara = Invitation("inv-cara", null, "cara@example.com", "Cara", "Cole", 2, status = "waitlisted", stackId = "stack-cur-ga")
        // A random id makes the walk-in a new invitation on every run.
        val walkIn = Invitation(UUID.randomUUID().toString(), null, "walt@example.com", "Walt", "Walker", 2, true, "Press", "Daily",
            "Editor", "+1 555 0300", "confirmed-by-rsvp", "stack-cur-vip", "event-current")

        // Ann is checked in before the update, which carries isCheckedIn false. The server still
        // ends with true.
        send(CheckInActionFactory("inv-ann"))
        send(UndoCheckInActionFactory(ben, ben))
        send(UpdateInvitationActionFactory(anne, ann))
        send(ChangeInviteCountActionFactory(anne, ann))
        send(CheckInNotesActionFactory(anne, ann))
        // The promote's new state carries only the id and the status.
        send(PromoteInvitationActionFactory(Invitation("inv-cara", null, status = "confirmed-by-rsvp"), cara))
        send(CreateInvitationActionFactory(walkIn, CreateInvitationActionFactory.InviteSourceEnum.WALK_IN))

        // The update, count and note actions together leave every one of Anne's values on the
        // server.
        assertServerHas("inv-ann", "isCheckedIn" to true, "firstName" to "Anne", "lastName" to "Archer-Lee", "email" to "anne@example.com",
            "company" to "Beta", "position" to "Lead", "telephone" to "+1 555 0199", "status" to "registered",
            "stackId" to "stack-cur-vip", "inviteCount" to 4, "checkInNotes" to "Side door")
        assertServerHas("inv-ben", "isCheckedIn" to false)
        assertServerHas("inv-cara", "status" to "confirmed-by-rsvp")
        // The walk-in source reaches the server as "walk-in".
        assertServerHas(walkIn.id, "eventId" to "event-current", "stackId" to "stack-cur-vip", "status" to "confirmed-by-rsvp",
            "inviteSource" to "walk-in", "isCheckedIn" to true, "inviteCount" to 2, "email" to "walt@example.com",
            "firstName" to "Walt", "lastName" to "Walker", "company" to "Daily", "position" to "Editor",
            "telephone" to "+1 555 0300", "checkInNotes" to "Press")
    }
}
