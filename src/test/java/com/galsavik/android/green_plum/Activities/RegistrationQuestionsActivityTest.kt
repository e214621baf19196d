/*
 * Checks the registration questions screen opened from a guest's edit screen, reading each row's
 * question and answer pair from its ListView adapter.
 */
package com.galsavik.android.green_plum.Activities

import android.view.View
import android.widget.ListView
import android.widget.TextView

import com.galsavik.android.green_plum.AppTest

import event.farm.app.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class RegistrationQuestionsActivityTest : AppTest() {
    private fun answersOf(guestList: InvitationListActivity, invitationId: String): Pair<RegistrationQuestionsActivity, List<Pair<String, String>>> {
        val editGuest = openGuest(guestList, invitationId)
        editGuest.findViewById<View>(R.id.registration_questions_button).performClick()
        val questions = follow(editGuest, RegistrationQuestionsActivity::class.java)
        val list = questions.findViewById<ListView>(R.id.registration_questions_list_view)
        // Rows are built through the adapter with no recycled view, so every row is read whether
        // or not the ListView has laid it out.
        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        return questions to rows.map {
            it.findViewById<TextView>(R.id.question_text_view).text.toString() to it.findViewById<TextView>(R.id.question_response_text_view).text.toString()
        }
    }

    @Test
    fun aGuestsQuestionsShowWithTheirAnswers() {
        val guestList = openGuestList()
        val (questions, vip) = answersOf(guestList, "inv-ben")
        screenshot(questions, "registration-questions")
        assertEquals(listOf("Dietary requirements" to "Vegan", "Seating preference" to "Aisle seat"), vip)
        // The up arrow closes the screen; the second call below opens Ann's answers from the same
        // guest list.
        shadowOf(questions).clickMenuItem(android.R.id.home)
        assertTrue(questions.isFinishing)

        assertEquals(listOf("Dietary requirements" to "Vegetarian"), answersOf(guestList, "inv-ann").second)
    }
}
