package com.galsavik.android.green_plum.Activities

import android.os.Bundle
import android.view.MenuItem
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity

import com.galsavik.android.green_plum.Adapters.RegistrationQuestionAdapter
import com.galsavik.android.green_plum.Database.DbManager
import com.galsavik.android.green_plum.Database.RealmRepositories.QuestionRealmRepository

import event.farm.app.R

/**
 * Lists the event's questions that apply to the guest's ticket type, each with the guest's answer.
 */
class RegistrationQuestionsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration_questions)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val dbManager = DbManager()
        val invitation = dbManager.getSingleInvitation(intent.getStringExtra(EditGuestActivity.INVITATION_ID))
        val ticketTypeId = intent.getStringExtra(EditGuestActivity.TICKET_TYPE_ID)

        // The same rule as EditGuestActivity's questions row: a question with no ticket type, or
        // an empty one, applies to every type.
        val questions = dbManager.getEventById(invitation?.eventId)?.questionIdList.orEmpty()
            .mapNotNull { QuestionRealmRepository().query(it) }
            .filter { it.ticketTypeId == ticketTypeId || it.ticketTypeId == null || it.ticketTypeId == "" }
            .sortedBy { it.sortOrder }

        findViewById<ListView>(R.id.registration_questions_list_view).adapter =
            RegistrationQuestionAdapter(questions, invitation, this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
