/*
 * Runs the screen for creating or editing one guest invitation of an event. onCreate reads the
 * invitation, event and stack from the local Realm repositories, fills the form and sets button
 * states from the event's permissions. Listeners and child screens then change the form, with
 * status and stack choices coming back through onActivityResult. The extra-guest count lives only
 * as "+ N" text in inviteCountTextView, and every save parses it back. Each save stores action
 * records and then the Invitation, and finishes with a result; an NFC tag scan first mirrors event
 * and guest data into Firebase Realtime Database, then saves with a check-in.
 */
package com.galsavik.android.green_plum.Activities

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.galsavik.android.green_plum.Database.DbManager
import com.galsavik.android.green_plum.Database.RealmRepositories.ActionRealmRepository
import com.galsavik.android.green_plum.Database.RealmRepositories.InvitationRealmRepository
import com.galsavik.android.green_plum.Database.RealmRepositories.QuestionAnswerRealmRepository
import com.galsavik.android.green_plum.Database.RealmRepositories.QuestionRealmRepository
import com.galsavik.android.green_plum.Database.RealmRepositories.QuestionResponseRealmRepository
import com.galsavik.android.green_plum.Database.RealmRepositories.StackRealmRepository
import com.galsavik.android.green_plum.Database.RealmRepositories.TicketTypeRealmRepository
import com.galsavik.android.green_plum.Helper.StatusMaps
import com.galsavik.android.green_plum.Helper.TimeInfo
import com.galsavik.android.green_plum.Models.Basic.Event
import com.galsavik.android.green_plum.Models.Basic.Invitation
import com.galsavik.android.green_plum.Models.Basic.Stack
import com.galsavik.android.green_plum.Models.ChangeInviteCountActionFactory
import com.galsavik.android.green_plum.Models.CheckInNotesActionFactory
import com.galsavik.android.green_plum.Models.CreateInvitationActionFactory
import com.galsavik.android.green_plum.Models.PromoteInvitationActionFactory
import com.galsavik.android.green_plum.Models.UpdateInvitationActionFactory
import com.galsavik.android.green_plum.Tracking.TrackingManager
import com.galsavik.android.green_plum.base.ModelMapper
import com.galsavik.android.green_plum.presentation.StackMapper
import com.google.firebase.database.FirebaseDatabase
import event.farm.app.R
import java.nio.charset.Charset
import java.util.Calendar
import java.util.UUID
import java.util.regex.Pattern

/**
 * One screen serves both new and existing invitations. isUpdate picks the create or update path
 * for every save, and onCreate sets it only when a non-blank invitation id arrives.
 */
class EditGuestActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var checkInNoteEditText: EditText
    private lateinit var wordCountTextView: TextView
    private lateinit var firstNameEditText: EditText
    private lateinit var lastNameEditText: EditText
    private lateinit var emailEditText: EditText
    private lateinit var typeTextView: TextView
    private lateinit var statusTextView: TextView
    private lateinit var companyEditText: EditText
    private lateinit var invitedByText: TextView
    private lateinit var positionEditText: EditText
    private lateinit var saveButton: Button
    private lateinit var addAdditionalGuestButton: Button
    private lateinit var removeAdditionalGuestButton: Button
    private lateinit var saveAndCheckInOrPromoteButton: Button
    private lateinit var inviteCountTextView: TextView
    /**
     * Slug of the status shown on screen. It starts as ASSIGNED, is replaced by the stored status
     * when editing and by StatusActivity's result, and decides whether the combined button
     * promotes or checks in.
     */
    private var currentStatusSlug: String? = StatusMaps.Status.ASSIGNED.slug
    private lateinit var phoneNumber: EditText
    /**
     * Loaded in onCreate; while it is null, every permission flag below stays false.
     */
    internal var event: Event? = null
    /**
     * Snapshot of the stored invitation taken when the screen opens. Besides filling the form,
     * only handleTap reads it; the save methods query the repository again and use that stored
     * record as the before-state.
     */
    internal var invitation: Invitation? = null
    private lateinit var ticketBlockText: TextView
    internal var eventId: String? = null
    internal var ticketTypeId: String? = null
    /**
     * The selected stack and its id. A TypesActivity result replaces both together, and every save
     * writes stackId into the record.
     */
    internal var stack: Stack? = null
    internal var stackId: String? = null
    internal var canCheckIn: Boolean = false
    internal var canSell: Boolean = false
    internal var canEdit: Boolean = false
    internal var canAdd: Boolean = false
    private var isEFxV3Event: Boolean = false
    internal var invitationId: String? = null
    /**
     * Highest extra-guest count allowed: stack.maxQuantity minus one, recomputed before each use.
     * A maxQuantity of 4 allows up to "+ 3", and a null stack or quantity allows none.
     */
    internal var maximumAllowedGuest: Int = 0

    internal var isUpdate = false
    internal var trackingManager: TrackingManager? = null
    /**
     * True for a walk-in. It hides the save-and-check-in button, makes plain Save create the
     * invitation already checked in, and tags the create action WALK_IN.
     */
    private var isNewUser = false

    internal var dbManager: DbManager? = null

    /**
     * Turns a (ticket type name, method name) pair into the text shown in the type field.
     */
    private val stackMapper: ModelMapper<Pair<String?, String?>, String> = StackMapper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Phones are locked to portrait; tablets keep any orientation.
        if (!resources.getBoolean(R.bool.isTablet)) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setContentView(R.layout.activity_information)

        // The tracker may be null, so every tracking call below uses a safe call.
        trackingManager = TrackingManager.getInstance(this)?.apply {
            trackScreenDisplay("SCREEN-EditInvitation", null)
        }
        dbManager = DbManager()

        isEFxV3Event = intent.getBooleanExtra("IS_EFX_V3_EVENT", false)

        // Input fields
        firstNameEditText = findViewById(R.id.editText_first_name)
        lastNameEditText = findViewById(R.id.editText_last_name)

        emailEditText = findViewById(R.id.editText_email)
        statusTextView = findViewById(R.id.textView_status)
        typeTextView = findViewById(R.id.textView_type)
        companyEditText = findViewById(R.id.editText_company)
        positionEditText = findViewById(R.id.editText_position)
        inviteCountTextView = findViewById(R.id.invite_count)
        wordCountTextView = findViewById(R.id.word_count)
        checkInNoteEditText = findViewById(R.id.note_text)
        phoneNumber = findViewById(R.id.editText_phone)

        // Save buttons
        saveButton = findViewById(R.id.save_btn)
        saveAndCheckInOrPromoteButton = findViewById(R.id.save_promote_btn)

        //Additional Guest Buttons
        addAdditionalGuestButton = findViewById(R.id.add_additional_guest_btn)
        removeAdditionalGuestButton = findViewById(R.id.remove_additional_guest_btn)

        // Ticket Block Information
        ticketBlockText = findViewById(R.id.ticket_block)
        invitedByText = findViewById(R.id.invited_by)

        // Custom View, Title and Back Button
        supportActionBar?.apply {
            setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            setDisplayShowCustomEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true) // show back button
            setCustomView(R.layout.nav_header_information_activity)
        }

        // Let the scroll view take focus when touched
        val scrollView: ScrollView = findViewById(R.id.scroll_view)
        // Touching the scroll view moves focus onto it and away from the edit fields. The listener
        // returns false, so the touch still scrolls.
        scrollView.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        scrollView.isFocusable = true
        scrollView.isFocusableInTouchMode = true
        scrollView.setOnTouchListener { view, motionEvent ->
            view.requestFocusFromTouch()
            false
        }

        // Load previous values from bundle if they exist
        val bundle = getIntent().extras

        // Without extras nothing is loaded: there is no event and no stack, and every permission
        // stays false.
        if (bundle != null) {
            if (bundle.containsKey(INVITATION_ID) && !bundle.getString(INVITATION_ID).isNullOrBlank()) {
                invitationId = bundle.getString(INVITATION_ID)
                isUpdate = true
                // Get Invitation Data
                eventId = bundle.getString(EVENT_ID)

                // The !! holds because the id was checked non-blank just above. A missing stored
                // record leaves invitation null and the form empty.
                invitation = InvitationRealmRepository().query(invitationId!!)
                // Both ticket-block labels are hidden when the invitation has no ticket block
                // name.
                if (invitation?.ticketBlockName.isNullOrBlank()) {
                    ticketBlockText.visibility = View.GONE
                    invitedByText.visibility = View.GONE
                }
                ticketBlockText.text = invitation?.ticketBlockName
                stack = StackRealmRepository().query(invitation?.stackId.orEmpty())
                currentStatusSlug = invitation?.status ?: StatusMaps.Status.ASSIGNED.slug

                // Get Event Data
                event = dbManager?.findEventById(eventId)

            } else {
                eventId = bundle.getString(EVENT_ID)
                event = dbManager?.findEventById(eventId)
                // A new invitation starts on the event's first stack. An empty or null stack list
                // yields an empty id, so no stack is set.
                stack = StackRealmRepository().query(event?.stackIdList?.firstOrNull().orEmpty())
                typeTextView.text = stackMapper.map(stack?.ticketTypeName to stack?.methodName)
            }
            // Kept beside stack so that saves can write the id without re-reading the stack.
            this.stackId = stack?.id
            isNewUser = bundle.getBoolean(EXTRA_NEW_USER)

            // Names from the launching screen fill the fields first. For an existing invitation,
            // the stored names set further down overwrite them.
            prepopulateFirstAndLastNames(
                bundle.getString(EXTRA_FIRST_NAME),
                bundle.getString(EXTRA_LAST_NAME)
            )
        }

        // Permissions
        canAdd = event?.canAdd ?: false
        // Each flag is false when the event could not be loaded.
        canEdit = event?.canEdit ?: false
        canSell = event?.canSell ?: false
        canCheckIn = event?.canCheckIn ?: false

        // The combined button is usable only with check-in permission. For edits it is decided
        // again below, against canEdit as well.
        if (!canCheckIn) {
            saveAndCheckInOrPromoteButton.setBackgroundResource(R.drawable.save_check_in_gray)
            saveAndCheckInOrPromoteButton.isEnabled = false
        } else {
            saveAndCheckInOrPromoteButton.setBackgroundResource(R.drawable.save_and_promote_selector)
            saveAndCheckInOrPromoteButton.isEnabled = true
        }
        if (isUpdate) {
            firstNameEditText.setText(invitation?.firstName)
            lastNameEditText.setText(invitation?.lastName)
            emailEditText.setText(invitation?.email)
            companyEditText.setText(invitation?.company)
            positionEditText.setText(invitation?.position)
            checkInNoteEditText.setText(invitation?.checkInNote)
            phoneNumber.setText(invitation?.mobileNumber)

            // Shows extra guests, not the total: an inviteCount of 3 gives "+ 2", and a missing
            // count gives "+ 0".
            val extraGuests: String = "+ " + ((invitation?.inviteCount ?: 1) - 1).toString()
            inviteCountTextView.text = extraGuests

            typeTextView.text = stackMapper.map(stack?.ticketTypeName to stack?.methodName)

            ticketTypeId = stack?.ticketTypeId

            // An unknown or missing slug shows the ASSIGNED public name.
            statusTextView.text = StatusMaps.statusMap[currentStatusSlug]
                    ?: StatusMaps.Status.ASSIGNED.publicName

            // Permissions
            if (!canEdit) {
                // Without edit permission, saving is off and every major input is disabled through
                // toggleMajorViewsEnables.
                saveButton.isEnabled = false
                saveButton.setBackgroundResource(R.drawable.save_button_gray)
                saveAndCheckInOrPromoteButton.setBackgroundResource(R.drawable.save_check_in_gray)

                toggleMajorViewsEnables(false)
            } else {
                saveButton.isEnabled = true
                saveButton.setBackgroundResource(R.drawable.save)
                saveAndCheckInOrPromoteButton.setBackgroundResource(R.drawable.save_and_promote_selector)

                toggleMajorViewsEnables(true)
            }

            // Runs after toggleMajorViewsEnables, which also sets this button's enabled state. The
            // button ends up enabled only when both canCheckIn and canEdit are true.
            if (!canCheckIn) {
                saveAndCheckInOrPromoteButton.isEnabled = false
                saveAndCheckInOrPromoteButton.setBackgroundResource(R.drawable.save_check_in_gray)
            } else if (!canEdit) {
                saveAndCheckInOrPromoteButton.isEnabled = false
                saveAndCheckInOrPromoteButton.setBackgroundResource(R.drawable.save_check_in_gray)
            } else {
                saveAndCheckInOrPromoteButton.isEnabled = true
                saveAndCheckInOrPromoteButton.setBackgroundResource(R.drawable.save_and_promote_selector)
            }

            // Picks the button's background from the current status: promote for a waitlisted
            // guest, check-in otherwise.
            updateSaveAndCheckinButton()
        }

        // Additional Guest Logic

        val extraGuest = inviteCountTextView.text.toString().substring(1)
        // Expects the count view to hold "+ N": dropping the first character and trimming leaves
        // N. Any other text makes toInt throw.
        val additionalGuests: Int = extraGuest.trim { it <= ' ' }.toInt()//text = + 0
        // Sets the starting button looks: minus is greyed at "+ 0", and plus is greyed once the
        // stack's limit is reached.
        maximumAllowedGuest = (stack?.maxQuantity ?: 1) - 1

        if (additionalGuests <= 0) {
            removeAdditionalGuestButton.background = resources.getDrawable(R.drawable.minus_button_disabled, theme)
        }

        if (additionalGuests >= maximumAllowedGuest) {
            addAdditionalGuestButton.background = resources.getDrawable(R.drawable.plus_button_disabled, theme)
        }

        //Add Additional Guest Button
        addAdditionalGuestButton.setOnClickListener {
            // Each click re-reads the count from the text and re-derives the limit, because a
            // stack change can alter it.
            val extraGuests = inviteCountTextView.text.toString().substring(1)
            val additionalGuests: Int = extraGuests.trim { it <= ' ' }.toInt()//text = + 0
            maximumAllowedGuest = (stack?.maxQuantity ?: 1) - 1

            // Steps up by one only below the limit. With a limit of 3, a click at "+ 2" shows "+
            // 3" and greys the plus button.
            if (additionalGuests < maximumAllowedGuest) {
                val addGuest = additionalGuests + 1
                inviteCountTextView.text = "+ $addGuest"
                if (addGuest > 0) {
                    removeAdditionalGuestButton.background = resources.getDrawable(R.drawable.minus_button, theme)
                }
                if (addGuest >= maximumAllowedGuest) {
                    addAdditionalGuestButton.background = resources.getDrawable(R.drawable.plus_button_disabled, theme)
                }
            }
        }

        //Remove Additional Guest Button
        removeAdditionalGuestButton.setOnClickListener {
            // Mirrors the add handler and steps down by one only above zero. At "+ 1" a click
            // shows "+ 0" and greys minus, and any value below the limit makes plus active again.
            val extraGuests = inviteCountTextView.text.toString().substring(1)
            val additionalGuests: Int = extraGuests.trim { it <= ' ' }.toInt()//text = + 0
            maximumAllowedGuest = (stack?.maxQuantity ?: 1) - 1

            if (additionalGuests > 0) {
                val removeGuest = additionalGuests - 1
                inviteCountTextView.text = "+ $removeGuest"
                if (removeGuest == 0) {
                    removeAdditionalGuestButton.background = resources.getDrawable(R.drawable.minus_button_disabled, theme)
                }
                if (removeGuest < maximumAllowedGuest) {
                    addAdditionalGuestButton.background = resources.getDrawable(R.drawable.plus_button, theme)
                }
            }
        }

        // Character count for the check-in note
        checkInNoteEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // The number shown is the note's length in characters, refreshed on every edit.
                val wordCount: Int = s.length

                wordCountTextView.text = wordCount.toString()

            }

            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
        })

        //Save and CheckIn or Promote

        saveAndCheckInOrPromoteButton.setOnClickListener {
            // A waitlisted guest is promoted instead of checked in; the status can be changed
            // through StatusActivity before tapping.
            trackingManager?.trackTap("EVENT-UserTappedSaveAndCheckInEditGuestView", null)
            if (currentStatusSlug == StatusMaps.Status.WAITLISTED.slug) {
                saveAndPromoteGuest()
            } else {
                saveAndCheckInGuest()
            }
        }

        //Save and Done Button
        saveButton.setOnClickListener {
            trackingManager?.trackTap("EVENT-UserTappedSaveEditGuestView", null)
            // Plain Save never checks an existing guest in. For a new guest, it checks in exactly
            // when the guest is a walk-in.
            if (isUpdate) {
                updateInvitation(false)
            } else {
                createNewInvitation(isNewUser)
            }
        }

        // Walk-ins get only the plain Save button, which already checks them in.
        saveAndCheckInOrPromoteButton.visibility = if (isNewUser) View.GONE else View.VISIBLE


        //Questions View
        val registrationQuestionsView = findViewById<Button>(R.id.registration_questions_button)
        // Does nothing for a new invitation, since startRegistrationQuestionsActivity needs an id.
        registrationQuestionsView.setOnClickListener {
            startRegistrationQuestionsActivity()
        }
    }

    /**
     * Fills each name field only with a non-blank value, so a blank extra never clears the field.
     */
    private fun prepopulateFirstAndLastNames(firstName: String?, lastName: String?) {

        if (firstName.isNullOrBlank().not()) {
            firstNameEditText.setText(firstName)
        }

        if (lastName.isNullOrBlank().not()) {
            lastNameEditText.setText(lastName)
        }
    }

    /**
     * Promotes a waitlisted guest. Builds the new record from the form and a freshly queried
     * stored invitation, and returns silently when there is no invitation id or stored record.
     */
    private fun saveAndPromoteGuest() {
        val invitationRepo = InvitationRealmRepository()
        val invitation = invitationRepo.query(invitationId ?: return) ?: return

        val firstName = (firstNameEditText.text ?: "").toString()
        val lastName = (lastNameEditText.text ?: "").toString()
        val company = (companyEditText.text ?: "").toString()
        val position = (positionEditText.text ?: "").toString()
        val email = (emailEditText.text ?: "").toString()
        val mobileNumber = (phoneNumber.text ?: "").toString()
        val checkInNote = (checkInNoteEditText.text ?: "").toString()
        // Check-in state and ticket block name come from the stored record, so promoting never
        // checks the guest in.
        val checkInTime = invitation.checkInTime
        val isCheckedIn = invitation.isCheckedIn
        val ticketBlockName = invitation.ticketBlockName
        val extraGuest = inviteCountTextView.text.toString().substring(1) // Format + #

        // The total invite count is the extras plus the guest: "+ 2" stores 3.
        val newInvitationCount = extraGuest.trim { it <= ' ' }.toInt() + 1

        // Status is set to confirmed-by-rsvp, whatever status the form shows.
        val newRecord = Invitation(
            id = invitation.id,
            checkInTime = checkInTime,
            email = email,
            firstName = firstName,
            lastName = lastName,
            inviteCount = newInvitationCount,
            isCheckedIn = isCheckedIn,
            checkInNote = checkInNote,
            company = company,
            position = position,
            mobileNumber = mobileNumber,
            status = "confirmed-by-rsvp",
            stackId = stackId,
            eventId = eventId,
            questionResponseIdList = invitation.questionResponseIdList,
            ticketBlockName = ticketBlockName
        )

        // Each factory receives the new record and the stored one. All three actions are stored
        // before the invitation itself.
        run {
            val promoteAction = PromoteInvitationActionFactory(newRecord, invitation).build()
            ActionRealmRepository().addOrUpdate(promoteAction)
        }
        run {
            val additionalGuestAction = ChangeInviteCountActionFactory(newRecord, invitation).build()
            ActionRealmRepository().addOrUpdate(additionalGuestAction)
        }
        run {
            val checkInNotesAction = CheckInNotesActionFactory(newRecord, invitation).build()
            ActionRealmRepository().addOrUpdate(checkInNotesAction)
        }

        InvitationRealmRepository().addOrUpdate(newRecord)

        TrackingManager.getInstance(this)?.trackOtherEvent("ACTION-PromoteInvitationFromWaitlist", null)
        // No id is returned: the list would take it as a request to check the guest in.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    /**
     * Also runs after onActivityResult, so the registration-questions row follows a ticket type
     * just picked in TypesActivity.
     */
    override fun onResume() {
        super.onResume()

        // Question View show or hidden decision
        var showQuestionView = false
        // The row shows when any event question applies to the current ticket type or to no ticket
        // type. The loop stops at the first match and skips ids with no stored question.
        event?.questionIdList?.let { questionIdList ->
            for (eventQuestionId in questionIdList) {
                val question = QuestionRealmRepository().query(eventQuestionId!!) ?: continue
                if (question.ticketTypeId == ticketTypeId || question.ticketTypeId == null || question.ticketTypeId == "") {
                    showQuestionView = true
                    break
                }
            }
        }

        val questionsView = findViewById<LinearLayout>(R.id.registration_questions_view)

        // New invitations never show the row, matching startRegistrationQuestionsActivity, which
        // returns when there is no id.
        if (!isUpdate || !showQuestionView) {
            questionsView.visibility = View.GONE
        } else {
            questionsView.visibility = View.VISIBLE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    /**
     * The up arrow closes the screen without setting a result; other items fall through to the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Handle item selection
        when (item.itemId) {
            android.R.id.home -> finish()
            else -> {
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.select_type_view -> {
            }
        }
    }


    /**
     * Handles results from StatusActivity and TypesActivity. A cancelled result changes nothing
     * here, except that checkAdditionalGuestButtons still runs at the end.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        var additionalGuests: Int
        var maximumAllowedGuest: Int

        when (requestCode) {
            STATUS_ACTIVITY_REQUEST -> {
                if (resultCode == RESULT_OK) {

                    val statusSlug = data?.getStringExtra(STATUS)
                    // A missing status falls back to ASSIGNED, and the combined button's
                    // background then follows the new status.
                    currentStatusSlug = statusSlug ?: StatusMaps.Status.ASSIGNED.slug
                    statusTextView.text = StatusMaps.statusMap[currentStatusSlug]
                            ?: StatusMaps.Status.ASSIGNED.publicName

                    updateSaveAndCheckinButton()
                }
            }
            TYPES_ACTIVITY_REQUEST -> {
                if (resultCode == RESULT_OK) {
                    // Both !! throw if TypesActivity reports OK without a stack id.
                    val stackId = data!!.getStringExtra(TypesActivity.STACK_ID)!!
                    stack = StackRealmRepository().query(stackId)
                    typeTextView.text = stackMapper.map(stack?.ticketTypeName to stack?.methodName)
                    ticketTypeId = stack?.ticketTypeId
                    this.stackId = stackId

                    // A count above the new stack's maxQuantity is cut to that quantity here, and
                    // checkAdditionalGuestButtons below then clamps it to maxQuantity minus one.
                    // For example, "+ 5" with maxQuantity 3 becomes "+ 3" here, then "+ 2".
                    additionalGuests = inviteCountTextView.text.toString().substring(1).trim { it <= ' ' }.toInt() // this format is + x
                    maximumAllowedGuest = stack?.maxQuantity ?: 1
                    if (additionalGuests > maximumAllowedGuest) {
                        inviteCountTextView.text = "+ " + stack?.maxQuantity
                    }
                }
            }
        }
        // Runs for every request and result code, re-clamping the count and the button looks to
        // the current stack.
        checkAdditionalGuestButtons()
    }

    /**
     * Changes only the background; the enabled state is set by the permission checks.
     */
    fun updateSaveAndCheckinButton() {
        if (currentStatusSlug == StatusMaps.Status.WAITLISTED.slug) {
            saveAndCheckInOrPromoteButton.setBackgroundResource(R.drawable.save_and_promote_selector)
        } else {
            saveAndCheckInOrPromoteButton.setBackgroundResource(R.drawable.save_and_checkin_selector)
        }
    }

    // NFC Tag Handler
    override fun onNewIntent(intent: Intent?) {
        if (intent == null) return

        // Throws if the intent carries no action.
        val action = intent.action!!

        // Only NDEF discovery intents are handled; any other action is ignored.
        if (action.contentEquals(NfcAdapter.ACTION_NDEF_DISCOVERED)) {
            val rawMsgs = intent.getParcelableArrayExtra(
                    NfcAdapter.EXTRA_NDEF_MESSAGES)!!
            // Every record that passes the checks below calls handleTap, and each call saves once.
            for (msg in rawMsgs) {

                if (msg is NdefMessage) {
                    val records = msg.records
                    for (record in records) {
                        // Status byte: the high bit selects the encoding, the low six bits hold the language code length
                        val payload = record.payload
                        if (payload == null || payload.isEmpty()) continue
                        val status: Byte = payload[0]
                        val languageCodeLength = (status.toInt() and 0x3F).toByte()
                        // Skips payloads too short for their declared language code, which keeps
                        // the String offset and length in range. For example, a 5-byte payload
                        // whose status byte is 2 gives a text of bytes 3 and 4.
                        if (languageCodeLength + 1 > payload.size) continue
                        val encoding = if ((status.toInt() and 0x7F.inv()).toByte() == 0.toByte()) "UTF-8" else "UTF-16"

                        // The text starts after the status byte and the language code and runs to
                        // the end. A payload holding nothing more yields an empty string, which
                        // isValidTagKey rejects.
                        val tagId = String(payload, languageCodeLength + 1,
                                payload.size - 1 - languageCodeLength, Charset.forName(encoding))

                        Log.w("EditGuest", "Tag scanned: \"" + tagId + "\"")

                        // Invalid tag ids are skipped before anything is written, because the id
                        // becomes a Firebase path segment.
                        if (!isValidTagKey(tagId)) continue

                        handleTap(tagId)
                    }
                }
            }
        }
    }

    // A tag id is used as a single database key, so it must not contain path separators or reserved key characters
    private fun isValidTagKey(tagId: String): Boolean {
        // For example, "ab12" passes, while "a/b", an empty string or text containing a line break
        // is rejected.
        return tagId.isNotEmpty() && tagId.none { it in "/.#\$[]" || it.isISOControl() }
    }

    protected val HEX_CHAR_TABLE = byteArrayOf(
            '0'.toByte(), '1'.toByte(), '2'.toByte(), '3'.toByte(),
            '4'.toByte(), '5'.toByte(), '6'.toByte(), '7'.toByte(),
            '8'.toByte(), '9'.toByte(), 'A'.toByte(), 'B'.toByte(),
            'C'.toByte(), 'D'.toByte(), 'E'.toByte(), 'F'.toByte()
    )

    private fun getHexString(raw: ByteArray, len: Int): String {
        val hex = ByteArray(2 * len)
        var index = 0
        var pos = 0

        for (b in raw) {
            if (pos >= len)
                break

            pos++
            val v = b.toInt() and 0xFF
            hex[index++] = HEX_CHAR_TABLE[v.ushr(4)]
            hex[index++] = HEX_CHAR_TABLE[v and 0x0F]
        }

        return String(hex)
    }

    /**
     * Mirrors the event's configuration and this guest into Firebase under the event's node, then
     * checks the guest in locally. The Firebase part needs both the invitation and the event
     * loaded, so for a new invitation only the local record is created. The guest node is cleared
     * before its fields are written, so values left by an earlier guest on the same tag do not
     * remain.
     */
    private fun handleTap(tagId: String) {

        val invitation = invitation
        val event = event
        if (invitation != null && event != null) {

            // Get root reference
            val dbRootRef = FirebaseDatabase.getInstance().reference.child("v1_1/" + eventId)


            Log.w("EFxActivation", "tagId: $tagId")
            Log.w("EFxActivation", "InvititationId: " + invitation.id)
            Log.w("EFxActivation", "EventId: $eventId")
            Log.w("EFxActivation", "EventName: " + event.name)

            // Add Event Reference
            dbRootRef.child("configuration/name").setValue(this.event?.name
                    ?: "Unknown Event Name")


            /* QUESTIONS */

            val questionsRef = dbRootRef.child("configuration/questions")

            // Writes each question's text, type and answer texts. Ids with no stored question or
            // answer are skipped, and the !! throw on null ids in the lists.
            this.event?.questionIdList?.forEach { eventQuestionId ->

                val question = QuestionRealmRepository().query(eventQuestionId!!) ?: return@forEach

                // Add Question
                val questionNode = questionsRef.child(question.id)
                // Add question text
                questionNode.child("text").setValue(question.text ?: "")
                questionNode.child("type").setValue(question.type ?: "Unknown Type")

                // Add answers that belong to the question
                question.questionAnswerIdList.forEach { questionAnswerId ->

                    val questionAnswer = QuestionAnswerRealmRepository().query(questionAnswerId!!)
                            ?: return@forEach

                    val answerNode = questionNode.child("answers/" + questionAnswer.id)
                    answerNode.setValue(questionAnswer.text ?: "")
                }

            }


            /* TICKET TYPES */

            // Add Ticket Type
            val ticketTypeRef = dbRootRef.child("configuration/ticketTypes")

            val ticketTypeIdList = this.event?.ticketTypeIdList
            // Writes every stored ticket type of the event as an id-to-name entry under
            // configuration.
            ticketTypeIdList?.forEach { eventTicketTypeId ->

                val ticketType = TicketTypeRealmRepository().query(eventTicketTypeId!!)
                        ?: return@forEach

                ticketTypeRef.child(ticketType.id).setValue(ticketType.name ?: "")
            }


            /* GUESTS */

            val guestRef = dbRootRef.child("data/guests/$tagId")
            // Unset all the guest data initially
            guestRef.setValue(null)
            // Add guest data
            guestRef.child("efInvitationId").setValue(invitation.id)
            // The ticket type comes from the invitation's stored stack, not the one chosen on
            // screen, and falls back to the literal "Unknown ID".
            val ticketTypeId = StackRealmRepository().query(invitation.stackId ?: "")?.ticketTypeId ?: "Unknown ID"
            guestRef.child("efTicketTypeId").setValue(ticketTypeId)
            guestRef.child("firstName").setValue(invitation.firstName ?: "")
            guestRef.child("lastName").setValue(invitation.lastName ?: "")
            guestRef.child("email").setValue(invitation.email ?: "")
            guestRef.child("title").setValue(invitation.position ?: "")
            guestRef.child("company").setValue(invitation.company ?: "")

            val responsesRef = guestRef.child("responses")

            // Each stored response becomes responses/<question id>/answers/<response id>, holding
            // its text.
            invitation.questionResponseIdList.forEach { questionResponseId ->

                val questionResponse = QuestionResponseRealmRepository().query(questionResponseId!!)
                        ?: return@forEach

                // Ids
                val questionId = questionResponse.questionId ?: "Unknown ID"
                val questionAnswerId = questionResponse.questionAnswerId ?: ""


                val answersRef = responsesRef.child("$questionId/answers/" + questionResponse.id)

                val questionAnswer = QuestionAnswerRealmRepository().query(questionAnswerId)


                val questionAnswerText = when {
                    // The response's own text wins unless it is null or the literal string "null".
                    // Only in that case is the selected answer's text used, and otherwise an empty string.
                    questionResponse.text != null && questionResponse.text != "null" -> questionResponse.text ?: ""
                    questionAnswer?.text != "null" && questionAnswer != null -> questionAnswer.text ?: ""
                    else -> ""
                }

                answersRef.setValue(questionAnswerText)
            }


            /* INTERACTIONS */

            val currentTimeStamp = Calendar.getInstance().timeInMillis / 1000.0
            // The timestamp is Unix time in seconds as a Double, keeping the milliseconds as the
            // fraction.
            val interactionData = hashMapOf(
                    "tagId" to tagId,
                    "timestamp" to currentTimeStamp,
                    "type" to "CheckIn"
            )

            // push() adds a child under a newly generated key, so every tap appends to both the
            // event-wide list and the tag's timeline instead of overwriting.
            dbRootRef.child("data/interactions").push().setValue(interactionData)
            dbRootRef.child("data/timelines/$tagId").push().setValue(interactionData)

        }

        // Runs whether or not Firebase was written: a new guest is created checked in, and an
        // existing one is updated with a check-in. Both paths finish the screen.
        if (!isUpdate) {
            createNewInvitation(true)
        } else {
            updateInvitation(true)
        }
    }

    /**
     * Brings the count back into 0..maximumAllowedGuest and sets both buttons to match. With
     * maxQuantity 3 the limit is 2, so "+ 5" becomes "+ 2" with plus greyed and minus active; with
     * no stack the limit is 0, so the count becomes "+ 0" with both greyed.
     */
    private fun checkAdditionalGuestButtons() {
        val extraGuests = inviteCountTextView.text?.toString()?.substring(1)
        val trimmedExtraGuests = extraGuests?.trim { it <= ' ' }

        var additionalGuests = trimmedExtraGuests?.toInt()

        maximumAllowedGuest = (stack?.maxQuantity ?: 1) - 1

        if (additionalGuests!! >= maximumAllowedGuest) {

            addAdditionalGuestButton.background = resources.getDrawable(R.drawable.plus_button_disabled, theme)
            additionalGuests = maximumAllowedGuest
            inviteCountTextView.text = "+ $maximumAllowedGuest"

        } else {
            addAdditionalGuestButton.background = resources.getDrawable(R.drawable.plus_button, theme)
        }

        if (additionalGuests > 0) {
            removeAdditionalGuestButton.background = resources.getDrawable(R.drawable.minus_button, theme)
        } else {
            removeAdditionalGuestButton.background = resources.getDrawable(R.drawable.minus_button_disabled, theme)
            inviteCountTextView.text = "+ 0"
        }
    }

    fun startRegistrationQuestionsActivity() {

        val bundle = Bundle()

        // A new invitation has no id to attach responses to, so nothing opens.
        if (invitationId == null || invitationId!!.equals("", ignoreCase = true)) {
            return
        }
        bundle.putString(INVITATION_ID, invitationId)
        bundle.putString(TICKET_TYPE_ID, ticketTypeId)

        val registrationQuestionsActivity = Intent(this@EditGuestActivity, RegistrationQuestionsActivity::class.java)

        registrationQuestionsActivity.putExtras(bundle)

        // Started without a result, so nothing on this screen is refreshed when it closes.
        startActivity(registrationQuestionsActivity)
    }

    /**
     * Sends the current slug; the choice comes back through onActivityResult under
     * STATUS_ACTIVITY_REQUEST.
     */
    fun startStatusActivity(v: View) {
        val statusActivity = Intent(this, StatusActivity::class.java)
        statusActivity.putExtra(STATUS, currentStatusSlug)
        startActivityForResult(statusActivity, STATUS_ACTIVITY_REQUEST)

    }

    /**
     * Passes the event and the current stack, plus the invitation id for an existing invitation
     * only. The picked stack id comes back under TYPES_ACTIVITY_REQUEST.
     */
    fun startTypesActivity(v: View) {

        val typesActivity = Intent(this, TypesActivity::class.java)
            .apply {
                putExtra(EVENT_ID, eventId)
                if (isUpdate) {
                    putExtra(INVITATION_ID, invitationId)
                }
                putExtra(STACK_ID, stack?.id)
            }
        startActivityForResult(typesActivity, TYPES_ACTIVITY_REQUEST)
    }

    /**
     * Creates and stores a new invitation from the form, then finishes with its id. Failed
     * validation shows an alert and leaves the screen open.
     */
    private fun createNewInvitation(isCheckedIn: Boolean) {


        val firstName = (firstNameEditText.text ?: "").toString()
        val lastName = (lastNameEditText.text ?: "").toString()
        val email = (emailEditText.text ?: "").toString()
        val company = (companyEditText.text ?: "").toString()
        val position = (positionEditText.text ?: "").toString()
        val mobileNumber = (phoneNumber.text ?: "").toString()
        // Dropping two characters of "+ N" leaves N; the trim also absorbs any surplus spaces.
        val inviteCountText = inviteCountTextView.text.toString().substring(2)
        val inviteCount = inviteCountText.trim { it <= ' ' }
        val checkInNote = (checkInNoteEditText.text ?: "").toString()
        // Only a check-in save stamps the current time; otherwise the guest has no check-in time.
        val checkInTime = if (isCheckedIn) {
            TimeInfo().currentUnixTime()
        } else {
            null
        }
        // Blank ticket block text is stored as null.
        val ticketBlockName = ticketBlockText.text.toStringOrNull()

        // A random UUID becomes both the record id and the id returned in the result.
        val uuid = UUID.randomUUID().toString()

        // A guest needs both names or an email. A first name alone with no email is refused, while
        // an email alone passes.
        if ((firstName.trim { it <= ' ' } == "" || lastName.trim { it <= ' ' } == "") && email.trim { it <= ' ' } == "") {
            val alertMessage = resources.getString(R.string.please_provide_firstName_LastName_or_email)
            setErrorAlertDialog(alertMessage)
            // The result is set but the screen stays open for correction, so it matters only if
            // the user leaves now.
            setResult(Activity.RESULT_CANCELED, Intent())
            return
        } else if (email.trim { it <= ' ' } != "" && !isEmailAddressValid(email)) {
            val alertMessage = resources.getString(R.string.please_provide_valid_email_before_saving)
            setErrorAlertDialog(alertMessage)
            emailEditText.error = resources.getString(R.string.invalid_email)
            setResult(Activity.RESULT_CANCELED, Intent())
            return
        }

        // Stores the extras plus one as inviteCount, the current status slug, and an empty
        // response list, since no questions are answered yet.
        val newRecord = Invitation(
            id = uuid,
            checkInTime = checkInTime,
            email = email,
            firstName = firstName,
            lastName = lastName,
            inviteCount = (inviteCount.toInt() + 1),
            isCheckedIn = isCheckedIn,
            checkInNote = checkInNote,
            company = company,
            position = position,
            mobileNumber = mobileNumber,
            status = currentStatusSlug,
            stackId = stackId,
            eventId = eventId,
            questionResponseIdList = ArrayList(),
            ticketBlockName = ticketBlockName
        )

        // Walk-ins are recorded as WALK_IN, and every other new guest as API_ADDITION.
        val addAction = CreateInvitationActionFactory(
            newRecord,
            if (isNewUser) CreateInvitationActionFactory.InviteSourceEnum.WALK_IN
            else CreateInvitationActionFactory.InviteSourceEnum.API_ADDITION
        ).build()

        // The create action is stored before the invitation, as in the update paths.
        ActionRealmRepository().addOrUpdate(addAction)
        InvitationRealmRepository().addOrUpdate(newRecord)
        val resultIntent = Intent()
        resultIntent.putExtra(INVITATION_ID, uuid)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Saves edits to the stored invitation and finishes. Returns silently when there is no id or
     * stored record, and shows an alert on failed validation as createNewInvitation does.
     */
    private fun updateInvitation(shouldCheckIn: Boolean) {

        val invitationRepo = InvitationRealmRepository()
        val invitation = invitationRepo.query(invitationId ?: return) ?: return

        val firstName = (firstNameEditText.text ?: "").toString()
        val lastName = (lastNameEditText.text ?: "").toString()
        val company = (companyEditText.text ?: "").toString()
        val position = (positionEditText.text ?: "").toString()
        val email = (emailEditText.text ?: "").toString()
        val mobileNumber = (phoneNumber.text ?: "").toString()
        val checkInNote = (checkInNoteEditText.text ?: "").toString()
        val checkInTime = invitation.checkInTime
        val isCheckedIn = invitation.isCheckedIn
        val ticketBlockName = ticketBlockText.text.toStringOrNull()

        // A guest already checked in keeps the original time; only a first check-in stamps the
        // current time.
        val checkedInTime: Long? = if (shouldCheckIn && !isCheckedIn) {
            TimeInfo().currentUnixTime()
        } else {
            checkInTime
        }

        // A plain save never clears an existing check-in.
        val checkedIn = if (shouldCheckIn) true else isCheckedIn

        if ((firstName.trim { it <= ' ' } == "" || lastName.trim { it <= ' ' } == "") && email.trim { it <= ' ' } == "") {
            val alertMessage = resources.getString(R.string.please_provide_firstName_LastName_or_email)
            setErrorAlertDialog(alertMessage)
            setResult(Activity.RESULT_CANCELED, Intent())
            return
        } else if (email.trim { it <= ' ' } != "" && !isEmailAddressValid(email)) {
            val alertMessage = resources.getString(R.string.please_provide_valid_email_before_saving)
            setErrorAlertDialog(alertMessage)
            emailEditText.error = resources.getString(R.string.invalid_email)
            setResult(Activity.RESULT_CANCELED, Intent())
            return
        }

        // The count is parsed only after validation passes: "+ 1" stores 2.
        val newInviteCount = inviteCountTextView.text.toString().substring(1).trim { it <= ' ' }.toInt() + 1

        val newInvitation = Invitation(
            id = invitation.id,
            checkInTime = checkedInTime,
            email = email,
            firstName = firstName,
            lastName = lastName,
            inviteCount = newInviteCount,
            isCheckedIn = checkedIn,
            checkInNote = checkInNote,
            company = company,
            position = position,
            mobileNumber = mobileNumber,
            status = currentStatusSlug,
            stackId = stackId,
            eventId = eventId,
            questionResponseIdList = invitation.questionResponseIdList,
            ticketBlockName = ticketBlockName
        )

        // The update, invite-count and note actions each receive the new record and the stored
        // one. All are stored before the invitation is written.
        run {
            val updateAction = UpdateInvitationActionFactory(newInvitation, invitation).build()
            ActionRealmRepository().addOrUpdate(updateAction)
        }
        run {
            val additionalGuestAction = ChangeInviteCountActionFactory(newInvitation, invitation).build()
            ActionRealmRepository().addOrUpdate(additionalGuestAction)
        }
        run {
            val checkInNotesAction = CheckInNotesActionFactory(newInvitation, invitation).build()
            ActionRealmRepository().addOrUpdate(checkInNotesAction)
        }

        // The action records are stored before the invitation itself.
        InvitationRealmRepository().addOrUpdate(newInvitation)

        val resultIntent = Intent()
        // The id asks the caller to check the guest in, so it is returned only for that.
        if (shouldCheckIn) resultIntent.putExtra(INVITATION_ID, this.invitationId)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    // Defining Add Guest Onclick behavior
    fun addGuest() {
        // Same dispatch as Save without a check-in: create or update, depending on isUpdate.
        if (!isUpdate) {
            createNewInvitation(false)
        } else {
            updateInvitation(false)
        }
    }

    // Defining CheckIn on Click Behavior
    fun saveAndCheckInGuest() {
        // Creates or updates with a check-in; on the update path, the result returns the id so the
        // caller checks the guest in.
        if (!isUpdate) {
            createNewInvitation(true)
        } else {
            updateInvitation(true)
        }
    }

    fun isEmailAddressValid(email: String): Boolean {
        val trimmedEmail = email.trim { it <= ' ' }
        // The trimmed text must have a local part of letters, digits and _ - . % +, then an @,
        // then dot-separated domain labels, and must end in a dot followed by at least two
        // letters. A domain with no dot fails.
        val regEx = "^[_A-Za-z0-9-.%+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})\$"
        val pattern = Pattern.compile(regEx)
        val matcher = pattern.matcher(trimmedEmail)
        return matcher.matches()
    }

    fun setErrorAlertDialog(msg: String) {

        val alertDialog = AlertDialog.Builder(this).create()

        alertDialog.setTitle(resources.getString(R.string.error))
        alertDialog.setMessage(msg)
        // The OK button only dismisses the dialog; the form keeps its input.
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK") { dialog, which -> dialog.dismiss() }
        alertDialog.show()
    }

    /**
     * Sets every view below to the same enabled state. onCreate calls it once with canEdit, for
     * existing invitations only.
     */
    private fun toggleMajorViewsEnables(isEnabled: Boolean) {
        saveAndCheckInOrPromoteButton.isEnabled = isEnabled
        firstNameEditText.isEnabled = isEnabled
        lastNameEditText.isEnabled = isEnabled
        emailEditText.isEnabled = isEnabled
        typeTextView.isEnabled = isEnabled
        statusTextView.isEnabled = isEnabled
        companyEditText.isEnabled = isEnabled
        positionEditText.isEnabled = isEnabled
        checkInNoteEditText.isEnabled = isEnabled
        inviteCountTextView.isEnabled = isEnabled
        addAdditionalGuestButton.isEnabled = isEnabled
        removeAdditionalGuestButton.isEnabled = isEnabled
    }

    companion object {

        /**
         * Request codes that route child results in onActivityResult; STATUS_ACTIVITY_REQUEST is
         * also the code launchEditGuestActivity uses toward its own caller.
         */
        private const val STATUS_ACTIVITY_REQUEST = 1
        private const val TYPES_ACTIVITY_REQUEST = 2
        private const val TAG = "EditGuestActivity"
        /**
         * The same key names the incoming invitation id and the id returned in the result.
         */
        const val INVITATION_ID = "INVITATION_ID"
        const val EVENT_ID = "EVENT_ID"
        const val STACK_ID = "STACK_ID"
        const val STATUS = "STATUS"
        const val TICKET_TYPE_ID = "TICKET_TYPE_ID"

        const val EXTRA_NEW_USER = "extra_new_user"

        const val EXTRA_FIRST_NAME = "extra_first_name"
        const val EXTRA_LAST_NAME = "extra_last_name"

        /**
         * The caller receives the result under request code STATUS_ACTIVITY_REQUEST. On OK, a new
         * invitation's id, or an existing one's after Save & Check-in, is returned under INVITATION_ID.
         */
        fun launchEditGuestActivity(invitationId: String, eventId: String, isEFxEvent: Boolean, context: Activity, isNewUser: Boolean, firstName: String? = null, lastName: String? = null) {
            // A blank invitationId opens the screen for a new guest, since onCreate treats only a
            // non-blank id as an edit. The optional names prefill the form.
            val launchActivity = Intent(context, EditGuestActivity::class.java)
                .apply {
                    putExtra(INVITATION_ID, invitationId)
                    putExtra("IS_EFX_V3_EVENT", isEFxEvent)
                    putExtra(EVENT_ID, eventId)
                    putExtra(EXTRA_NEW_USER, isNewUser)
                    putExtra(EXTRA_FIRST_NAME, firstName)
                    putExtra(EXTRA_LAST_NAME, lastName)
                }
            context.startActivityForResult(launchActivity, STATUS_ACTIVITY_REQUEST)
        }
    }
}

/**
 * Null, empty or whitespace-only text becomes null. Other text is returned untrimmed, so " A "
 * stays " A ".
 */
internal fun CharSequence?.toStringOrNull(): String? {
    if (this.isNullOrBlank()) {
        return null
    }
    return this.toString()
}
