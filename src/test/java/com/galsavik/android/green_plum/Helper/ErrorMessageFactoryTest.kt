/*
 * Checks the texts that ErrorMessageFactory builds for each kind of failed action. The guest's
 * state after the change is stored in Realm, and the state before it goes to the factories. Stacks
 * are stored first so that stack ids turn into readable names. One case covers a promote whose
 * guest is not stored.
 */
package com.galsavik.android.green_plum.Helper

import com.galsavik.android.green_plum.AppTest
import com.galsavik.android.green_plum.Database.RealmRepositories.InvitationRealmRepository
import com.galsavik.android.green_plum.Database.RealmRepositories.StackRealmRepository
import com.galsavik.android.green_plum.Interfaces.ActionFactory
import com.galsavik.android.green_plum.Models.Basic.Invitation
import com.galsavik.android.green_plum.Models.Basic.Stack
import com.galsavik.android.green_plum.Models.ChangeInviteCountActionFactory
import com.galsavik.android.green_plum.Models.CheckInActionFactory
import com.galsavik.android.green_plum.Models.CheckInNotesActionFactory
import com.galsavik.android.green_plum.Models.CreateInvitationActionFactory
import com.galsavik.android.green_plum.Models.PromoteInvitationActionFactory
import com.galsavik.android.green_plum.Models.UndoCheckInActionFactory
import com.galsavik.android.green_plum.Models.UpdateInvitationActionFactory

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The text of the "something is blocking sync" dialog for each kind of failed action. */
class ErrorMessageFactoryTest : AppTest() {
    /**
     * Builds the factory's action and converts it, as the dialog would.
     */
    private fun message(factory: ActionFactory) =
        ErrorMessageFactory(RuntimeEnvironment.getApplication()).convertErrorMessageForAction(factory.build())

    @Test
    fun eachFailedActionIsDescribedWithTheGuestAndItsChange() {
        // A stack shows as its two strings joined by " - ", as in "VIP - Purchase".
        StackRealmRepository().addOrUpdate(listOf(Stack("s-ga", false, "General Admission", "Invite"), Stack("s-vip", false, "VIP", "Purchase")))
        // Ann is the guest before the change; only Anne, the state after it, is stored.
        val ann = Invitation("inv-ann", 1_700_000_000, "ann@example.com", "Ann", "Archer", 2, true, "", "Acme", "Engineer",
            "+1 555 0101", "waitlisted", "s-ga", "e1")
        // What the guest list holds after the change that failed.
        val anne = Invitation("inv-ann", null, "anne@example.com", "Anne", "Archer", 3, false, "", "Beta", "Lead",
            "+1 555 0199", "confirmed-by-rsvp", "s-vip", "e1")
        InvitationRealmRepository().addOrUpdate(anne)

        // This factory gets only the id, yet the text shows Anne. The names come from the stored
        // guest.
        assertEquals("First name: Anne\nLast name: Archer\nEmail: anne@example.com\nChecked in", message(CheckInActionFactory("inv-ann")))
        assertEquals("First name: Anne\nLast name: Archer\nEmail: anne@example.com\nUndo check-in", message(UndoCheckInActionFactory(anne, ann)))
        // Only the count shows before and after (2 -> 3); the names show the current values.
        assertEquals("First Name: \"Anne\"\nLast Name: \"Archer\"\nEmail: \"anne@example.com\"\nInvitation Count: 2 -> 3",
            message(ChangeInviteCountActionFactory(anne, ann)))
        // Every listed field shows before -> after, even the unchanged last name. Stack ids become
        // stack names, and status codes become labels such as "Confirmed by RSVP". Phone and count
        // are left out.
        assertEquals("Changes have been made to this guest: \n" +
            "First Name: \"Ann\" -> \"Anne\"\nLast Name: \"Archer\" -> \"Archer\"\nEmail: \"ann@example.com\" -> \"anne@example.com\"\n" +
            "Stack: \"General Admission - Invite\" -> \"VIP - Purchase\"\nStatus: \"Waitlisted\" -> \"Confirmed by RSVP\"\n" +
            "Company: \"Acme\" -> \"Beta\"\nPosition: \"Engineer\" -> \"Lead\"\n", message(UpdateInvitationActionFactory(anne, ann)))
        assertEquals("Failed to promote the guest: \nFirst Name: \"Anne\"\nLast Name: \"Archer\"\nEmail: \"anne@example.com\"\n",
            message(PromoteInvitationActionFactory(anne, ann)))
        // A new invitation lists its values, with true shown as "True" and no line break after the
        // last one.
        assertEquals("Failed to create new invitation:\nFirst Name: \"Walt\"\nLast Name: \"Walker\"\nEmail: \"walt@example.com\"\n" +
            "Stack: \"VIP - Purchase\"\nStatus: \"Confirmed by RSVP\"\nCompany: \"Daily\"\nPosition: \"Editor\"\n" +
            "Checked-In: \"True\"\nInvitation Count: \"2\"\nCheck-In Note: \"Press\"",
            message(CreateInvitationActionFactory(Invitation("inv-new", null, "walt@example.com", "Walt", "Walker", 2, true, "Press",
                "Daily", "Editor", null, "confirmed-by-rsvp", "s-vip", "e1"), CreateInvitationActionFactory.InviteSourceEnum.WALK_IN)))
        // The promoted guest's id is not stored, so the text asks the user to undo instead.
        assertEquals("Could not find the invitation in the database. Please undo the action and try again.",
            message(PromoteInvitationActionFactory(Invitation("inv-gone", null), ann)))
    }

    @Test
    fun aBlockedNoteChangeShowsTheOldNoteAndTheNewOne() {
        // Only the note differs between before and after.
        val before = Invitation("inv-fay", null, firstName = "Fay", lastName = "Foster", checkInNote = "Hand over the speaker badge")
        val after = Invitation("inv-fay", null, firstName = "Fay", lastName = "Foster", checkInNote = "Badge handed over")
        // As above, only the state after the change is stored.
        InvitationRealmRepository().addOrUpdate(after)
        val text = message(CheckInNotesActionFactory(after, before))
        // The assert message is the whole text, so a failure shows what was built.
        assertTrue(text, text.contains("\"Hand over the speaker badge\" -> \"Badge handed over\""))
    }
}
