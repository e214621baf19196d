/*
 * Lets the user pick one status from a group of radio buttons and returns it to the caller. The
 * caller passes the current status slug in the "STATUS" extra. onCreate turns that slug into a
 * Status value and checks the matching button. Picking a button turns it back into a Status,
 * returns its slug under the same key with RESULT_OK, and closes the screen at once.
 */
package com.galsavik.android.green_plum.Activities

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.app.AppCompatActivity

import com.galsavik.android.green_plum.Helper.StatusMaps
import com.galsavik.android.green_plum.Models.SavedSharedPreferences

import event.farm.app.R

class StatusActivity : AppCompatActivity() {
    private var savedSharedPreferences: SavedSharedPreferences? = null
    private var radioGroup: RadioGroup? = null
    private var radioAssigned: RadioButton? = null
    private var radioConfirmedByRsvp: RadioButton? = null
    private var radioDeclinedByRsvp: RadioButton? = null
    private var radioLeftBehind: RadioButton? = null
    private var radioNotYetPurchased: RadioButton? = null
    private var radioNotYetRegistered: RadioButton? = null
    private var radioPurchased: RadioButton? = null
    private var radioRegistered: RadioButton? = null
    private var radioUnconfirmed: RadioButton? = null
    private var radioWaitlisted: RadioButton? = null
    /**
     * The status shown and returned. It stays ASSIGNED when no extras arrive, and when the passed
     * slug has no entry in statusEnumNamesMap.
     */
    private var currentStatus = StatusMaps.Status.ASSIGNED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_status)

        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        //support for phone, set only portrait
        if (!resources.getBoolean(R.bool.isTablet)) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } //tablet keeps device orientation

        savedSharedPreferences = SavedSharedPreferences(applicationContext)
        radioGroup = findViewById(R.id.radio_group)

        radioAssigned = findViewById(R.id.radio_assigned)
        radioConfirmedByRsvp = findViewById(R.id.radio_confirmed_by_rsvp)
        radioDeclinedByRsvp = findViewById(R.id.radio_declined_by_rsvp)
        radioLeftBehind = findViewById(R.id.radioLeftBehind)
        radioNotYetPurchased = findViewById(R.id.radioNotYetPurchased)
        radioNotYetRegistered = findViewById(R.id.radioNotYetRegistered)
        radioPurchased = findViewById(R.id.radioPurchased)
        radioRegistered = findViewById(R.id.radioRegistered)
        radioUnconfirmed = findViewById(R.id.radioUnconfirmed)
        radioWaitlisted = findViewById(R.id.radioWaitlisted)

        // Set before anything else so that leaving by Back or Up, without a pick, reports
        // RESULT_CANCELED to the caller.
        setResult(Activity.RESULT_CANCELED)

        val extras: Bundle? = intent.extras
        if (extras != null) {
            // A missing "STATUS" string falls back to ASSIGNED's slug. A slug that the map does
            // not know gives a null name, which the next line replaces with "ASSIGNED".
            val statusSlug = extras.getString("STATUS") ?: StatusMaps.Status.ASSIGNED.slug
            val statusName = StatusMaps.statusEnumNamesMap[statusSlug]
            currentStatus = StatusMaps.Status.valueOf(statusName ?: "ASSIGNED")
            // The button is checked here, before the listener below is attached, so this
            // preselection does not count as a pick and does not close the screen. With no extras,
            // no button starts checked.
            when (currentStatus) {
                StatusMaps.Status.ASSIGNED -> radioAssigned?.isChecked = true
                StatusMaps.Status.CONFIRMED_BY_RSVP -> radioConfirmedByRsvp?.isChecked= true
                StatusMaps.Status.DECLINED_BY_RSVP -> radioDeclinedByRsvp?.isChecked = true
                StatusMaps.Status.LEFT_BEHIND -> radioLeftBehind?.isChecked = true
                StatusMaps.Status.NOT_YET_PURCHASED -> radioNotYetPurchased?.isChecked = true
                StatusMaps.Status.NOT_YET_REGISTERED -> radioNotYetRegistered?.isChecked = true
                StatusMaps.Status.PURCHASED -> radioPurchased?.isChecked= true
                StatusMaps.Status.REGISTERED -> radioRegistered?.isChecked = true
                StatusMaps.Status.UNCONFIRMED -> radioUnconfirmed?.isChecked = true
                StatusMaps.Status.WAITLISTED -> radioWaitlisted?.isChecked = true
                else -> {}
            }
        }

        // Every real check change ends the activity, so the user makes one pick per visit.
        radioGroup?.setOnCheckedChangeListener({ group: RadioGroup, checkedId: Int ->
            if (checkedId < 0) return@setOnCheckedChangeListener

            // A checkedId of -1 means the group was cleared, and the line above drops that case. A
            // view that is not a RadioButton is ignored too.
            val radioButton = group.findViewById(checkedId) as? RadioButton ?: return@setOnCheckedChangeListener

            // Matches by object identity against the fields set in onCreate. A button that is not
            // one of those ten leaves currentStatus unchanged, and that earlier value is still
            // returned.
            when(radioButton) {
                radioAssigned -> currentStatus = StatusMaps.Status.ASSIGNED
                radioConfirmedByRsvp -> currentStatus = StatusMaps.Status.CONFIRMED_BY_RSVP
                radioDeclinedByRsvp -> currentStatus = StatusMaps.Status.DECLINED_BY_RSVP
                radioLeftBehind -> currentStatus = StatusMaps.Status.LEFT_BEHIND
                radioNotYetPurchased -> currentStatus = StatusMaps.Status.NOT_YET_PURCHASED
                radioNotYetRegistered -> currentStatus = StatusMaps.Status.NOT_YET_REGISTERED
                radioPurchased -> currentStatus = StatusMaps.Status.PURCHASED
                radioRegistered -> currentStatus = StatusMaps.Status.REGISTERED
                radioUnconfirmed -> currentStatus = StatusMaps.Status.UNCONFIRMED
                radioWaitlisted -> currentStatus = StatusMaps.Status.WAITLISTED
            }

            val intent = Intent()
            // Uses the same "STATUS" key as the incoming extra, so the caller reads the result the
            // same way it passes the value in.
            intent.putExtra("STATUS", currentStatus.slug)
            setResult(Activity.RESULT_OK, intent)
            finish()
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up behaves like Back, so the caller gets the RESULT_CANCELED set in onCreate.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
