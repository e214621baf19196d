/*
 * Shows the signed-in user's event list screen: a search bar, a navigation drawer with a profile
 * header, and an event list fragment that this activity serves as delegate. onCreate reads the
 * stored user id and that user's record, then wires up the fragment, the drawer and the search
 * field. onResume subscribes to a new sync manager and starts an update, and onPause disposes that
 * subscription and halts the managers. Search text and sync updates flow into the fragment, and
 * the fragment reports event taps, scrolls and refresh requests back here. From the drawer, logout
 * wipes preferences and the Realm database before returning to login, and the ghost user item
 * opens its own screen but is shown only to admins.
 */
package com.galsavik.android.green_plum.Activities

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.galsavik.android.green_plum.Database.DbManager
import com.galsavik.android.green_plum.Database.RealmRepositories.UserRealmRepository
import com.galsavik.android.green_plum.Fragments.EventListFragment
import com.galsavik.android.green_plum.Fragments.EventListFragmentDelegate
import com.galsavik.android.green_plum.Helper.KeyboardStatus
import com.galsavik.android.green_plum.Interfaces.RefreshEventListDelegate
import com.galsavik.android.green_plum.Models.SavedSharedPreferences
import com.galsavik.android.green_plum.Network.NetworkManager
import com.galsavik.android.green_plum.SyncManager.EventListSyncManager
import com.galsavik.android.green_plum.Tracking.TrackingManager
import com.github.akashandroid90.imageletter.MaterialLetterIcon
import com.google.android.material.navigation.NavigationView

import event.farm.app.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.realm.Realm

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class EventListActivity : SyncIndicatorActivity(), NavigationView.OnNavigationItemSelectedListener,
    RefreshEventListDelegate, EventListFragmentDelegate {

    // MARK: - Properties
    private var searchEditText: EditText? = null
    private var clearTextButton: ImageButton? = null
    private var dbManager: DbManager? = null
    private var email: String? = null
    private var networkManager: NetworkManager? = null
    private var errorAlertDialog: AlertDialog? = null
    private var navSync: MenuItem? = null
    private var ghostUser: MenuItem? = null
    /**
     * Created in onResume and disposed in onPause, so there is a live subscription only while the
     * activity is in the foreground.
     */
    private var eventListObserver: Disposable? = null
    private var keyboardStatusObserver: Disposable? = null
    /**
     * Assigned in onResume, so refresh and onPause depend on onResume having run at least once.
     */
    private lateinit var eventListSyncManager: EventListSyncManager
    private lateinit var savedSharedPreferences: SavedSharedPreferences
    private lateinit var userId: String
    private var isUserAdmin: Boolean = false
    private var eventListFragment: EventListFragment? = null
    private var firstChar: String? = null
    private var userNameTextView: TextView? = null
    private var userEmailTextView: TextView? = null
    private var icon: MaterialLetterIcon? = null
    private var frameLayout: FrameLayout? = null
    /**
     * Parsed once and used only as the shape colour of the drawer's letter icon.
     */
    private val selectedColor = Color.parseColor("#3DD4F3")

    // MARK: - Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_list)

        savedSharedPreferences = SavedSharedPreferences(applicationContext)
        // Both non-null assertions throw if no user id is stored or Realm holds no record for it,
        // so this screen requires a user who is already logged in.
        userId = savedSharedPreferences.getUserId()!!
        val user = UserRealmRepository().query(userId)!!

        // The fragment gets the user id and its delegate before any sync starts, so its callbacks
        // can reach this activity from the first update.
        eventListFragment = this.supportFragmentManager.findFragmentById(R.id.fragment_event_list) as EventListFragment
        eventListFragment!!.userId = savedSharedPreferences.getUserId()!!
        eventListFragment!!.delegate = this

        networkManager = NetworkManager(applicationContext)
        dbManager = DbManager()
        errorAlertDialog = AlertDialog.Builder(this).create()
        frameLayout = findViewById(R.id.progressBarCurrentEvent)

        trackingManager = TrackingManager.getInstance(this)
        trackingManager?.trackScreenDisplay("SCREEN-EventList", null)

        searchEditText = findViewById(R.id.searchBarEditText)
        clearTextButton = findViewById(R.id.clearTextButton)

        // Phones are locked to portrait, while tablets keep whatever orientation the system
        // allows.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        val toggle = ActionBarDrawerToggle(
            this,
            drawer,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )

        drawer.setDrawerListener(toggle)
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState()

        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        navigationView.setNavigationItemSelectedListener(this)

        val versionNumberTextView = navigationView.findViewById<TextView>(R.id.version_number_text_view)
        versionNumberTextView.text = versionName

        // Clearing the tint list lets menu icons keep their own colours, such as the orange sync
        // drawable set below.
        navigationView.itemIconTintList = null

        isUserAdmin = false
        val headerView = navigationView.getHeaderView(0)
        val sDrawable = VectorDrawableCompat.create(
            resources,
            R.drawable.sync_indicator_orange, null
        )
        val menu = navigationView.menu
        val privacyPolicyButton = navigationView.findViewById<Button>(R.id.privacy_policy_button)
        navSync = menu.findItem(R.id.sync)
        ghostUser = menu.findItem(R.id.ghostUser)
        val drawableOrange = DrawableCompat.wrap(sDrawable!!)
        // The sync item starts with the orange icon and the "syncing" title; nothing in this
        // activity changes them later.
        navSync?.icon = drawableOrange
        navSync?.setTitle(R.string.syncing)
        userNameTextView = headerView.findViewById<View>(R.id.userNameTextView) as? TextView
        userNameTextView?.text = user.data.attributes.fullName
        userEmailTextView = headerView.findViewById<View>(R.id.userEmailTextView) as? TextView
        email = user.data.attributes.primaryEmail
        if (email != null) {
            userEmailTextView?.text = email
        }
        icon = headerView.findViewById<View>(R.id.materialLetterIcon) as MaterialLetterIcon
        icon?.setShapeColor(selectedColor)
        icon?.setShapeType(1)
        icon?.setLetterSize(28)
        // The header letter comes from the email. For example, " sam " gives "S", and a missing
        // email gives "U".
        icon?.setLetter(getFirstChar(email))

        dbManager?.let {
            isUserAdmin = it.isUserAdmin
        }
        // The ghost user entry is visible only when DbManager reports the user as an admin.
        ghostUser?.isVisible = isUserAdmin
        navigationView.setNavigationItemSelectedListener(this)

        searchEditText?.setOnFocusChangeListener { view, hasFocus ->
            Log.w(TAG, "view: $view, has focus: $hasFocus")
        }

        clearTextButton?.setOnClickListener { clearInputOrHideKeyboard(searchEditText) }

        searchEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Only afterTextChanged does anything: after each edit it passes the whole current
                // text to the fragment for filtering.
                eventListFragment?.textInSearchFieldChangedTo(s.toString())
            }
        })

        navSync?.setOnMenuItemClickListener {
            // do nothing
            true
        }

        privacyPolicyButton.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/privacy-policy")))
        }
    }

    public override fun onResume() {
        super.onResume()

        keyboardStatusObserver = keyboardManager.status().subscribe { state ->
            Log.w(TAG, "Keyboard status: $state")
            // When the keyboard closes, the search field gives up focus, so the cursor does not
            // remain in an inactive field.
            if (KeyboardStatus.CLOSED == state) {
                searchEditText?.clearFocus()
            }
        }

        // A fresh sync manager is built on every resume, matching the haltAllManagers call in
        // onPause.
        eventListSyncManager = EventListSyncManager(userId, this)
        eventListObserver = eventListSyncManager.updateObservable.observable.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe { state ->
            Log.w(TAG, "Update state: $state")
            when (state) {
                // Only INITIAL and EVENT_LIST updates make the fragment reload its data; any other
                // update type is logged and ignored.
                EventListSyncManager.UpdateType.INITIAL, EventListSyncManager.UpdateType.EVENT_LIST -> eventListFragment?.newDataAvailable()
                else -> {}
            }
        }

        // The subscription above is already in place when this update starts, so updates raised by
        // this call reach the observer.
        eventListSyncManager.updateEventsForUser()

    }

    override fun onPause() {
        super.onPause()
        eventListObserver?.dispose()
        // Disposing first stops update delivery before the managers are halted.
        eventListSyncManager.haltAllManagers()

        keyboardStatusObserver?.dispose()
    }

    // MARK: - RefreshEventListDelegate
    override fun refreshEventList() {
        // Both delegate entry points end in the same call, which asks the sync manager to fetch
        // events again.
        refresh()
    }

    // MARK: - EventListFragmentDelegate
    override fun refresh() {
        eventListSyncManager.updateEventsForUser()
    }

    // MARK: - Utility
    private val versionName: String
        get() {
            try {
                return packageManager.getPackageInfo(packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                // If the package cannot be found, the drawer's version label shows an empty string
                // instead.
                return ""
            }
        }

    private fun getFirstChar(email: String?): String {
        if(email != null) {
            // Trimming removes leading and trailing characters up to and including space, and
            // uppercasing uses the device locale before the first character is taken.
            val trimmed = email.trim { it <= ' ' }.uppercase(Locale.getDefault())
            // Fall back to the default letter when nothing is left after trimming
            if (trimmed.isEmpty()) {
                return "U"
            }
            return trimmed.substring(0, 1)
        } else {
            return "U"
        }
    }

    private fun startActivityCheckIn(eventId: String, isEFxV3Event: Boolean) {
        // If put throws, the exception is printed and an empty JSON object is still sent with the
        // tracking event.
        val json = JSONObject()
        try {
            json.put("eventId", eventId)
        }
        catch (e: JSONException) {
            e.printStackTrace()
        }
        val jsonStr = json.toString()

        trackingManager?.trackTap("EVENT-UserTappedOnEvent", jsonStr)

        // Persisting the event ID for later use
        savedSharedPreferences.setSelectedEventId(eventId)

        // The event id and the EFx V3 flag travel to the invitation list as intent extras under
        // these two keys.
        val intent = Intent(this@EventListActivity, InvitationListActivity::class.java)
        intent.putExtra("EVENT_ID", eventId)
        intent.putExtra("IS_EFX_V3_EVENT", isEFxV3Event)
        startActivity(intent)
    }

    override fun onBackPressed() {
        Log.e(TAG, "Back pressed: $this")
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        // With the drawer open, back only closes it, and the activity is left only when the drawer
        // is already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        when (item.itemId) {
            R.id.logout -> {
                logout()
            }
            R.id.ghostUser -> {
                startGhostUser()
            }
        }
        // Every selection, including ids not handled above, closes the drawer, and returning true
        // marks the item as selected.
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    private fun startGhostUser() {
        val intent = Intent(this@EventListActivity, GhostUserActivity::class.java)
        // Finishing this activity keeps it off the back stack, so back from the ghost user screen
        // does not return to this list.
        finish()
        startActivity(intent)
    }

    private fun logout() {
        var message: String
        // Without a DbManager the count is 0, which chooses the "no unsynced actions" message.
        val unsyncedActionsCount = dbManager?.getAllActions()?.count() ?: 0

        message = if (unsyncedActionsCount > 0) {
            resources.getString(R.string.user_has_unsynced_actions)
        } else {
            resources.getString(R.string.user_has_no_unsynced_actions)
        }

        val builder = AlertDialog.Builder(this)
        builder.setMessage(message)
            .setCancelable(false)
            .setPositiveButton("Logout") { _, _ ->
                trackingManager?.trackTap("EVENT-Logout", null)
                // Confirming logout shows the progress overlay and then wipes all local data,
                // while "No" just closes the dialog.
                frameLayout?.visibility = View.VISIBLE
                deleteAllData()
            }
            .setNegativeButton("No") { dialog, _ -> dialog.cancel() }
            .setTitle("Warning!")
            .setIcon(R.drawable.ic_warning_black_24dp)
        val alert = builder.create()
        alert.show()
    }

    private fun deleteAllData() {
        // Preferences are cleared before the database, so the stored user id is gone by the time
        // the login screen opens.
        savedSharedPreferences.deleteAllSharedPreferences()
        val realm = Realm.getDefaultInstance()
        // Change listeners are removed before deleteAll, so no listener on this instance runs
        // while every object is deleted.
        realm.removeAllChangeListeners()
        realm.executeTransaction { realm ->
            realm.deleteAll()
        }
        realm.close()
        val intent = Intent(this@EventListActivity, LoginActivity::class.java)
        frameLayout?.visibility = View.GONE
        // This activity finishes before login starts, so back from login cannot reopen this list.
        finish()
        startActivity(intent)
    }

    // MARK: - EventListFragmentDelegate
    override fun userSelectedEvent(eventId: String, isEFxV3Event: Boolean) {
        startActivityCheckIn(eventId, isEFxV3Event)
    }

    override fun userScrolledEventList() {
        // The safe cast gives null if the service is not an InputMethodManager, and in that case
        // the keyboard is simply left as it is.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view: View? = currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(this)
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    companion object {

        private const val TAG = "EventListActivity"
    }
}
