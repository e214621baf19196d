/*
 * Lists the stacks of the event whose id is stored in SavedSharedPreferences and returns the one
 * the user picks. onCreate loads the event and each of its stacks from the Realm repositories. It
 * then works out which stack id to mark as selected and hands the list and that id to
 * StacksAdapter. The adapter reports a pick through stackSelected, which sends the id back under
 * STACK_ID with RESULT_OK and closes the screen.
 */
package com.galsavik.android.green_plum.Activities

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ListView
import android.widget.RadioButton

import androidx.appcompat.app.AppCompatActivity

import com.galsavik.android.green_plum.Adapters.StacksAdapter
import com.galsavik.android.green_plum.Database.DbManager
import com.galsavik.android.green_plum.Database.RealmRepositories.EventRealmRepository
import com.galsavik.android.green_plum.Database.RealmRepositories.StackRealmRepository
import com.galsavik.android.green_plum.Interfaces.TicketTypesAdapterDelegate
import com.galsavik.android.green_plum.Models.Basic.Stack
import com.galsavik.android.green_plum.Models.SavedSharedPreferences

import event.farm.app.R

class TypesActivity : AppCompatActivity(), TicketTypesAdapterDelegate {

    private var listView: ListView? = null
    private var stackList = mutableListOf<Stack>()
    private var radioButton: RadioButton? = null
    private var selectedStackId: String? = null
    private var eventId: String? = null
    private var savedSharedPreferences: SavedSharedPreferences? = null
    private var dbManager: DbManager? = null

    companion object {
        /**
         * The same key carries the incoming preselected stack id and the returned pick.
         */
        val STACK_ID = "STACK_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_types)

        dbManager = DbManager()
        savedSharedPreferences = SavedSharedPreferences(this)

        eventId = savedSharedPreferences?.getSelectedEventId()
        radioButton = findViewById(R.id.radio_assigned_type)

        //support for phone, set only portrait
        if (!resources.getBoolean(R.bool.isTablet)) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } //tablet keeps device orientation

        if (supportActionBar != null) {
            supportActionBar!!.setHomeButtonEnabled(true)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        val extras: Bundle? = intent.extras

        // When no event id is stored, or no event exists for it, onCreate stops here. The list
        // then gets no adapter and shows no stacks.
        val event = eventId?.let {EventRealmRepository().query(it)} ?: return
        for (stackId in event.stackIdList) {
            // Ids with no stored stack are skipped, so the list can be shorter than stackIdList.
            val stack = StackRealmRepository().query(stackId) ?: continue
            stackList.add(stack)
        }

        // There are three cases. A STACK_ID extra is used as given, even when it matches no loaded
        // stack. Extras without that key fall back to the first stack. No extras at all leave
        // selectedStackId null.
        if (extras != null) {
            selectedStackId = if (extras.containsKey(STACK_ID)) {
                extras.getString(STACK_ID)
            } else {
                // With no stack loaded, nothing is selected.
                stackList.firstOrNull()?.id
            }
        }

        listView = findViewById(R.id.types_list_view)

        val adapter = StacksAdapter(this, stackList, selectedStackId, this)
        listView?.adapter = adapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_settings) {
            return true
        }

        // Up closes without calling setResult, so the caller sees RESULT_CANCELED. The call still
        // goes on to super afterwards.
        if (item.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun stackSelected(stackId: String) {
        val intent = Intent()
        intent.putExtra(STACK_ID, stackId)

        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
