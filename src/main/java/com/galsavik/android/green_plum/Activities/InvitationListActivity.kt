/*
 * Shows one event's invitation list, with a search field, an optional sidebar of counts and
 * filters, an add-guest button and check-in actions, and passes data work to two fragments and an
 * InvitationListSyncManager. Every user action that changes an invitation goes to CheckInManager,
 * then both fragments reload and a sync is started. onResume builds the sync manager, the
 * subscriptions, the database-changed receiver, NFC foreground dispatch and a Firebase config
 * listener, and onPause removes each of them again. For EFx events, a check-in stores
 * efxInvitationId and may show a scan prompt. A tag read later arrives through onNewIntent and is
 * sent to CheckInManager.activateEFxGuest, and the HTTP result comes back in activationCallback.
 */
package com.galsavik.android.green_plum.Activities

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.galsavik.android.green_plum.R
import com.galsavik.android.green_plum.Database.DbManager
import com.galsavik.android.green_plum.Database.RealmRepositories.EventRealmRepository
import com.galsavik.android.green_plum.Fragments.InvitationListFragment
import com.galsavik.android.green_plum.Fragments.InvitationListFragmentDelegate
import com.galsavik.android.green_plum.Fragments.InvitationListSidebarFragment
import com.galsavik.android.green_plum.Fragments.InvitationListSidebarFragmentDelegate
import com.galsavik.android.green_plum.Fragments.QuickFilterStatus
import com.galsavik.android.green_plum.Helper.CheckInManager
import com.galsavik.android.green_plum.Helper.KeyboardStatus
import com.galsavik.android.green_plum.Interfaces.RefreshLayoutDelegate
import com.galsavik.android.green_plum.Models.Basic.Event
import com.galsavik.android.green_plum.Models.SavedSharedPreferences
import com.galsavik.android.green_plum.Network.NetworkState
import com.galsavik.android.green_plum.SyncManager.InvitationListSyncManager
import com.galsavik.android.green_plum.Tracking.TrackingManager
import com.galsavik.android.green_plum.View.QrBottomSheetFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.IOException
import java.nio.charset.Charset

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

/**
 * Serves as delegate for the list fragment, the sidebar fragment and the list's pull-to-refresh
 * layout, so all user actions from those views arrive as the override methods below.
 */
class InvitationListActivity : SyncIndicatorActivity(), InvitationListFragmentDelegate, RefreshLayoutDelegate, InvitationListSidebarFragmentDelegate {
    /**
     * userId and eventId are set in onCreate with !!, so the activity needs an EVENT_ID extra and
     * a stored user id, or it throws at start.
     */
    private lateinit var userId: String
    private lateinit var eventId: String
    /**
     * A new instance is created on every onResume, and the methods that start syncs use whichever
     * instance is current.
     */
    private lateinit var invitationListSyncManager: InvitationListSyncManager

    private var searchEditText: EditText? = null
    private var clearTextButton: ImageButton? = null
    private var icQrCode: ImageView? = null
    private var syncIndicatorImageView: ImageView? = null
    private var linearLayout: LinearLayout? = null
    private var invitationListFragment: InvitationListFragment? = null
    private var sidebarFragment: InvitationListSidebarFragment? = null
    private var dbManager: DbManager? = null
    private var invitationDbChangedIntentFilter: IntentFilter? = null
    private var errorActionIntentFilter: IntentFilter? = null
    private var networkState: NetworkState? = null
    private var floatingActionButton: FloatingActionButton? = null
    private var savedSharedPreferences: SavedSharedPreferences? = null
    /**
     * Loaded in onCreate and read again on each sync update; its canAdd and canCheckIn flags gate
     * the add button and all check-in actions.
     */
    private var event: Event? = null

    // EFx V3 (NFC config retrieved from firebase db)
    private var eventConfigRef: DatabaseReference? = null
    /**
     * Kept so onPause can remove the same listener that onResume added.
     */
    private var eventConfigRefListener: ValueEventListener? = null
    private var eventEFxConfig: DataSnapshot? = null
    /**
     * Relaunches this activity single-top, so scanned tags arrive in onNewIntent and do not start
     * a new instance.
     */
    private var nfcPendingIntent: PendingIntent? = null
    private var nfcAdapter: NfcAdapter? = null
    /**
     * Stays false until the first Firebase snapshot arrives, and for non-EFx events it stays
     * false; while it is false, check-ins activate by invitation id and not by tag scan.
     */
    private var nfcActionRequired = false
    /**
     * The invitation waiting for an EFx activation. Check-in sets it; activateTag,
     * activateInvitationId and the SKIP button clear it; onNewIntent ignores intents while it is
     * null.
     */
    private var efxInvitationId: String? = null
    private var isEFxEvent = false
    /**
     * Holds the last scan prompt so that activateTag and activateInvitationId can dismiss it.
     */
    private var efxAlertDialog: AlertDialog? = null
    /**
     * Both subscriptions are created in onResume and disposed in onPause.
     */
    private var keyboardStatusObserver: Disposable? = null
    private var invitationListObserver: Disposable? = null
    /**
     * A broadcast carrying INVITATION_DB_CHANGED_ACTION makes both fragments reload; it is
     * registered only between onResume and onPause.
     */
    private val invitationDbChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            invitationListFragment?.newDataAvailable()
            sidebarFragment?.newDataAvailable()
        }
    }

    companion object {
        private const val TAG = "InvitationListActivity"
        /**
         * Matched in onRequestPermissionsResult. It shares its value 1 with
         * EDIT_GUEST_REQUEST_CODE, but the two codes arrive through different callbacks.
         */
        private const val PERMISSION_CAMERA_REQUEST = 1

        /**
         * The receiver is registered as not exported, so broadcasts for this action from other
         * apps do not reach it.
         */
        const val INVITATION_DB_CHANGED_ACTION = "app.checkin.android.farm.event.galsavik.dbChanged"
        const val ERROR_ACTION = "app.checkin.android.farm.event.galsavik.errorAction"
        /**
         * Extra key read from the Edit Guest result in onActivityResult and from intents in
         * onNewIntent.
         */
        const val INVITATION_ID = "INVITATION_ID"
        const val EDIT_GUEST_REQUEST_CODE = 1

        protected val HEX_CHAR_TABLE = byteArrayOf(
            '0'.toByte(), '1'.toByte(), '2'.toByte(), '3'.toByte(),
            '4'.toByte(), '5'.toByte(), '6'.toByte(), '7'.toByte(),
            '8'.toByte(), '9'.toByte(), 'A'.toByte(), 'B'.toByte(),
            'C'.toByte(), 'D'.toByte(), 'E'.toByte(), 'F'.toByte())

        /**
         * Walks the bytes from last to first and writes two table entries per byte, high nibble
         * first. For example, {0x01, 0xAB} gives "AB01". The output length is always twice the
         * input size, an empty array gives an empty string, and a null array throws at !!.
         */
        fun getHexStringLittleEndian(raw: ByteArray?): String {

            val rawLen = raw!!.size
            val hex = ByteArray(2 * rawLen)
            var index = 0

            for (i in rawLen - 1 downTo 0) {
                // Masking turns the signed byte into 0..255, so the shift gives an index from 0 to
                // 15. For example, byte -85 becomes 171, which gives indexes 10 and 11.
                val rawInt = raw[i].toInt() and 0xff
                hex[index++] = HEX_CHAR_TABLE[rawInt ushr 4]
                hex[index++] = HEX_CHAR_TABLE[rawInt and 0xf]
            }

            return String(hex)
        }

        /**
         * Like getHexStringLittleEndian, but keeps the bytes in order and converts at most len of
         * them. For example, raw {0x12, 0x34, 0x56} with len 2 gives "1234". The buffer size comes
         * from len, not from raw.
         */
        fun getHexString(raw: ByteArray?, len: Int): String {

            val hex = ByteArray(2 * len)
            var index = 0
            var pos = 0

            for (b in raw!!) {
                // Returns as soon as len bytes are converted, so any extra input bytes are
                // ignored.
                if (pos >= len) {
                    return String(hex)
                }

                val v = b.toInt() and 0xff
                hex[index++] = HEX_CHAR_TABLE[v ushr 4]
                hex[index++] = HEX_CHAR_TABLE[v and 0xf]
                pos++
            }
            return String(hex)
        }
    }

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invitation_list)

        eventId = intent.getStringExtra("EVENT_ID")!!
        savedSharedPreferences = SavedSharedPreferences(applicationContext)
        userId = savedSharedPreferences!!.getUserId()!!
        // A missing extra counts as a non-EFx event.
        isEFxEvent = intent.getBooleanExtra("IS_EFX_V3_EVENT", false)

        supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setCustomView(R.layout.view_action_bar_title_layout)

        this.networkState = NetworkState(this)

        dbManager = DbManager()

        searchEditText = findViewById(R.id.search_edittext)
        clearTextButton = findViewById(R.id.clear_button)
        icQrCode = findViewById(R.id.view_user_qrcode)
        // The list fragment is cast with a hard cast, so the layout must contain it. The sidebar
        // uses a nullable cast, so a layout without it leaves sidebarFragment null and skips every
        // sidebar call.
        invitationListFragment = supportFragmentManager.findFragmentById(R.id.invitation_list_fragment) as InvitationListFragment
        invitationListFragment?.delegate = this
        invitationListFragment?.setRefreshLayoutDelegate(this)
        invitationListFragment?.isEFxV3Event = this.isEFxEvent

        sidebarFragment = supportFragmentManager.findFragmentById(R.id.invitation_list_sidebar_fragment) as? InvitationListSidebarFragment
        sidebarFragment?.delegate = this

        syncIndicatorImageView = findViewById(R.id.invitation_list_sync_status_indicator)
        linearLayout = findViewById(R.id.hidden_layout)

        this.invitationDbChangedIntentFilter = IntentFilter()
        this.invitationDbChangedIntentFilter!!.addAction(INVITATION_DB_CHANGED_ACTION)

        this.errorActionIntentFilter = IntentFilter()
        this.errorActionIntentFilter!!.addAction(ERROR_ACTION)

        floatingActionButton = findViewById(R.id.fab_add)

        Log.e("InvitationList", "This event is an EFx Event: " + this.isEFxEvent)

        trackingManager = TrackingManager.getInstance(this)
        val trackingProperties = JSONObject()
        try {
            trackingProperties.put("eventId", eventId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        trackingManager!!.trackScreenDisplay("SCREEN-InvitationList", trackingProperties.toString())

        // If the event is not in the local database, setup ends here: no NFC setup, button
        // visibility, title, search watcher or clear button.
        event = dbManager?.getEventById(eventId)
        if (event == null) {
            return
        }

        // EFx V3
        val intent = Intent(this, this.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // The intent must be mutable because NFC dispatch adds the tag extras to it when it fires.
        nfcPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE)

        val nfcManager = this.getSystemService(Context.NFC_SERVICE) as NfcManager
        nfcAdapter = nfcManager.defaultAdapter

        // For EFx events, if the adapter exists but is off, NFC settings open. If there is no
        // adapter, an error dialog shows only on first creation, so it does not appear again after
        // a rotation.
        if (isEFxEvent) {
            if (nfcAdapter != null) {
                if (!nfcAdapter!!.isEnabled) {
                    onNfcFeatureNotFound()
                }
            } else if (savedInstanceState == null) {
                alertDialog(resources.getString(R.string.error_nfc_unsuported_title),
                    resources.getString(R.string.error_nfc_unsuported_message))
            }
        }

        // only show if user can add guests
        if (event?.canAdd == true) {
            floatingActionButton?.visibility = View.VISIBLE
        } else {
            floatingActionButton?.visibility = View.GONE
        }

        val eventNameTextView = findViewById<View>(R.id.event_name_text_view) as TextView
        eventNameTextView.text = event!!.name

        // A guest can only be added when the event has at least one entry in stackIdList;
        // otherwise a dialog explains why.
        floatingActionButton?.setOnClickListener {
            val stackIdList = event?.stackIdList
            val stackIdListSize = stackIdList?.size ?: 0

            if (stackIdListSize > 0) {
                startEditGuestActivity()
            } else {
                alertDialog(resources.getString(R.string.event_no_ticket_type_title),
                    resources.getString(R.string.event_no_ticket_type_message))
            }
        }

        // Phones are locked to portrait; wide-screen layouts may rotate.
        if (!resources.getBoolean(R.bool.wide_screen)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Each edit sends the whole current text to the fragment, which does the filtering.
        searchEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                invitationListFragment?.textInSearchFieldChangedTo(editable.toString())
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        })

        clearTextButton?.setOnClickListener {
            clearInputOrHideKeyboard(searchEditText)
        }
    }

    override fun onResume() {
        super.onResume()

        // When the keyboard closes, the search field loses focus, so the cursor does not stay in
        // it.
        keyboardStatusObserver = keyboardManager.status().subscribe {status ->
            when (status) {
                KeyboardStatus.CLOSED -> searchEditText?.clearFocus()

                else -> {}
            }
        }
        // Built again here because onPause halts the previous instance's managers.
        invitationListSyncManager =
            InvitationListSyncManager(userId, this@InvitationListActivity, eventId)

        invitationListObserver = invitationListSyncManager.updateObservable.observable.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
            .subscribe { invitationListSyncManagerUpdate ->
                when (invitationListSyncManagerUpdate) {
                    // INITIAL and INVITATION_LIST updates reload both fragments and read the event
                    // again, so the add button follows the latest canAdd value.
                    InvitationListSyncManager.UpdateType.INITIAL, InvitationListSyncManager.UpdateType.INVITATION_LIST -> {
                        invitationListFragment?.newDataAvailable()
                        sidebarFragment?.newDataAvailable()
                        event = EventRealmRepository().query(eventId)
                        showAddButton(event?.canAdd ?: false)
                    }
                    else -> {}
                }
            }


        // Starts a sync; its results come back through the subscription above.
        invitationListSyncManager.updateInvitations()
        // Paired with unregisterReceiver in onPause.
        registerReceiver(invitationDbChangedReceiver, invitationDbChangedIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        // Resets the sync indicator to its animated icon.
        val originalAnimatedVectorDrawable = VectorDrawableCompat.create(
            resources, R.drawable.ic_sync_icon_animated, null)
        syncIndicatorImageView?.setImageDrawable(originalAnimatedVectorDrawable)

        // NDEF text records (text/plain) are what handleEFxV3NfcIntent reads.
        nfcAdapter?.enableForegroundDispatch(this, nfcPendingIntent, arrayOf(IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED, "text/plain")), null)

        val firebaseDatabase = FirebaseDatabase.getInstance().reference
        // The path is the configured root, then "<eventId>/configuration".
        eventConfigRef = firebaseDatabase.child(resources.getString(R.string.firebase_config_location))
            .child("$eventId/configuration")
        // The config is only watched for EFx events.
        if (isEFxEvent) {
            eventConfigRefListener = eventConfigRef?.addValueEventListener(
                object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        eventEFxConfig = dataSnapshot
                        // A scan is required unless the node checkIn/nfcActivationNotRequired
                        // exists; if that node is present, nfcActionRequired becomes false.
                        nfcActionRequired = !dataSnapshot.child("checkIn")
                            .child("nfcActivationNotRequired").exists()
                    }

                    override fun onCancelled(databaseError: DatabaseError) {}
                })
        }

        // With camera permission granted, the QR sheet opens; otherwise permission is requested,
        // and the answer is handled in onRequestPermissionsResult.
        icQrCode?.setOnClickListener {
            if (isCameraPermissionGranted()) {
                QrBottomSheetFragment.newInstance(userId,eventId, isEFxEvent)
                    .show(supportFragmentManager, "QrBottomSheetFragment")
            } else {
                ActivityCompat.requestPermissions(this,arrayOf(Manifest.permission.CAMERA),PERMISSION_CAMERA_REQUEST )
            }

        }

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        Log.e(TAG, "onNewIntent: $intent")

        // Acts only while a check-in is waiting for activation.
        if (isEFxEvent && efxInvitationId != null) {
            // With NFC on and required, the intent is read as a tag scan. Otherwise an
            // INVITATION_ID extra, if present, is activated using the invitation id as its own tag
            // id.
            if (intent != null && nfcAdapter?.isEnabled == true && nfcActionRequired) {    // On New Intent only for NFC events
                handleEFxV3NfcIntent(intent)
            } else {    // Non Nfc Event
                Log.e(TAG, "Non Nfc Event")
                intent?.getStringExtra(INVITATION_ID)?.let {
                    Log.e(TAG, "invitation id: $it")
                    activateInvitationId(it)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Undoes each registration made in onResume, so resume and pause must stay paired.
        invitationListObserver?.dispose()
        keyboardStatusObserver?.dispose()
        invitationListSyncManager.haltAllManagers()
        unregisterReceiver(invitationDbChangedReceiver)
        nfcAdapter?.disableForegroundDispatch(this)

        if (eventConfigRefListener != null) {
            eventConfigRef?.removeEventListener(eventConfigRefListener!!)
        }
    }

    // callback handler in case the Edit Guest screen finishes with a check in request
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == EDIT_GUEST_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {

                val invitationId = data.getStringExtra(InvitationListActivity.INVITATION_ID)
                if(invitationId != null) {

                    // Without check-in rights, the returned guest is saved but not checked in.
                    if (event?.canCheckIn != true) {
                        return
                    }

                    CheckInManager.checkInInvitation(invitationId, this)
                    // Same EFx branching as userWantsToCheckInInvitation, except efxInvitationId
                    // is set only on the NFC path, inside checkInForEFxV3.
                    if (isEFxEvent) {
                        if (nfcAdapter?.isEnabled == true && nfcActionRequired) {
                            checkInForEFxV3(invitationId)
                        } else {
                            activateInvitationId(invitationId)
                        }
                    }
                    invitationListFragment?.newDataAvailable()
                    sidebarFragment?.newDataAvailable()
                    invitationListSyncManager.updateInvitations()
                }
            }
        }
    }

    /**
     * Called from the list fragment; reloads both fragments and starts a sync.
     */
    override fun refresh() {
        invitationListFragment?.newDataAvailable()
        sidebarFragment?.newDataAvailable()
        invitationListSyncManager.updateInvitations()
    }
    //endregion

    //region privateMethods
    private fun showAddButton(canAdd : Boolean) {
        if(!canAdd) {
            floatingActionButton?.visibility = View.GONE
        } else {
            floatingActionButton?.visibility = View.VISIBLE
        }
    }
    //endregion

    //region publicMethods
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The settings item is consumed with no action. Home closes the activity and still passes
        // the item to super.
        if (item.itemId == R.id.action_settings) return true

        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun isCameraPermissionGranted() =
         ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED


    /**
     * The extra_new_user flag marks a new guest; the result comes back to onActivityResult under
     * EDIT_GUEST_REQUEST_CODE.
     */
    private fun startEditGuestActivity() {
        val editGuestIntent = Intent(this@InvitationListActivity, EditGuestActivity::class.java)
        editGuestIntent.putExtra("EVENT_ID", eventId)
        editGuestIntent.putExtra("IS_EFX_V3_EVENT", isEFxEvent)
        editGuestIntent.putExtra("extra_new_user", true)
        startActivityForResult(editGuestIntent, EDIT_GUEST_REQUEST_CODE)
    }

    override fun userTappedOnInvitation(invitationId: String) {

        val trackingProperties = JSONObject()
        try {
            trackingProperties.put("invitationId", invitationId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        trackingManager?.trackTap("EVENT-UserTappedOnInvitation", trackingProperties.toString())

        // Opens an existing invitation, with the new-guest flag false.
        EditGuestActivity.launchEditGuestActivity(invitationId, eventId, isEFxEvent, this@InvitationListActivity, false)
    }

    override fun userWantsToCheckInInvitation(invitationId: String) {
        if (event?.canCheckIn != true) {
            // The fragment already marked its copy checked in; it reads the unchanged guest again.
            invitationListFragment?.newDataAvailable()
            return
        }
        CheckInManager.checkInInvitation(invitationId,this)
        // Set before branching; on the non-NFC path activateInvitationId clears it again right
        // away.
        this.efxInvitationId = invitationId
        if (isEFxEvent) {
            if (nfcAdapter?.isEnabled == true && nfcActionRequired) {
                checkInForEFxV3(invitationId)
            } else {
                activateInvitationId(invitationId)
            }
        }
        invitationListFragment?.newDataAvailable()
        sidebarFragment?.newDataAvailable()
        invitationListSyncManager.updateInvitations()
    }

    override fun userWantsToUndoCheckInInvitation(invitationId: String) {
        // Same permission gate as check-in; the fragment reloads, so its row goes back to the
        // stored state.
        if (event?.canCheckIn != true) {
            invitationListFragment?.newDataAvailable()
            return
        }
        CheckInManager.undoCheckInInvitation(invitationId)
        invitationListFragment?.newDataAvailable()
        sidebarFragment?.newDataAvailable()
        invitationListSyncManager.updateInvitations()
    }

    override fun userWantsToBePromoted(invitationId: String) {
        // Unlike check-in and undo, promotion has no canCheckIn check.
        CheckInManager.promoteInvitation(invitationId)
        invitationListFragment?.newDataAvailable()
        sidebarFragment?.newDataAvailable()
        invitationListSyncManager.updateInvitations()
    }

    override fun userScrolledInvitationList() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow((this.currentFocus ?: View(this)).windowToken, 0)
    }

    override fun userWantsToSeeAllInvitations() {
        invitationListFragment?.filterLists(QuickFilterStatus.ALL)
    }

    override fun userWantsToSeeOnlyCheckedInInvitations() {
        invitationListFragment?.filterLists(QuickFilterStatus.CHECKED_IN)
    }

    override fun userWantsToSeeOnlyNotCheckedInInvitations() {
        invitationListFragment?.filterLists(QuickFilterStatus.NOT_CHECKED_IN)
    }
    //endregion

    //region EFxV3

    private fun checkInForEFxV3(invitationId: String) {
        Log.w("InvitationList", "checkInForEFxV3")
        this.efxInvitationId = invitationId
        val invitation = dbManager?.getSingleInvitation(invitationId)
        val firstName = invitation?.firstName
        val lastName = invitation?.lastName
        val email = invitation?.email
        val msg: String
        // Online, the prompt names the guest when both first and last name are non-blank after
        // trimming every character up to space; otherwise it shows the email. For example, first
        // "Ana" with last " " shows the email. Offline, it explains that internet is needed, and
        // efxInvitationId stays set.
        if (networkState?.isConnectedOrConnecting == true) {
            msg = ("\nUsing the reader on this Android device, activate an EFx asset (such as a badge or wristband)\n\n\n" + "Scan now to authorize user:" + "\n")
            val nfcEFxDialogMessage = if (firstName != null && !firstName.trim { it <= ' ' }.equals("", ignoreCase = true)
                && lastName != null && !lastName.trim { it <= ' ' }.equals("", ignoreCase = true)) {
                msg + "\n" + (firstName + " " + lastName) + "\n\n"
            } else {
                msg + "\n" + email + "\n\n"
            }
            showEfxV3AlertDialog("Activate an EFx Asset?", nfcEFxDialogMessage)
        } else {    // No internet connection available
            val title = resources.getString(R.string.offline_dialog_title)
            val internetAvailableMessage = "\n" + resources.getString(R.string.efx_activation_enable_internet_access)
            val pleaseTryMessage = internetAvailableMessage + "\n\n" + resources.getString(R.string.web_app_checkin_history_message)
            showEfxV3AlertDialog(title,pleaseTryMessage + "\n\n\n")
        }
    }

    /**
     * Called from refreshLayout; resets the sync icon and starts a sync.
     */
    private fun retrySyncing() {
        // Set Synchronize back to normal state
        val originalVectorDrawable = VectorDrawableCompat.create(
            resources, R.drawable.ic_sync_icon_animated, null)
        syncIndicatorImageView?.setImageDrawable(originalVectorDrawable)
        invitationListSyncManager.updateInvitations()
    }

    private fun onNfcFeatureNotFound() {
        startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
    }

    /**
     * Reads NDEF text records. The first payload byte holds the encoding in bit 7 and the
     * language-code length in its low six bits, and the text starts right after the language code.
     */
    private fun handleEFxV3NfcIntent(intent: Intent) {
        if (NfcAdapter.ACTION_NDEF_DISCOVERED == intent.action) {
            for (parcelable in intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)!!) {
                if (parcelable is NdefMessage) {
                    val records = parcelable.records
                    for (record in records) {
                        val payload = record.payload
                        if (payload == null || payload.isEmpty()) {
                            continue
                        }
                        // For example, payload [0x02, 'e', 'n', 'A', 'B'] has bit 7 clear, so it
                        // is UTF-8. Language length is 2, so the text starts at offset 3, has
                        // length 5-1-2 = 2 and reads "AB".
                        val textEncoding = if ((payload[0].toInt() and 0x80) == 0) "UTF-8" else "UTF-16"
                        val languageCodeLength: Byte = (payload[0].toInt() and 0x3F).toByte()
                        // Skips records whose language-code length runs past the payload.
                        if (languageCodeLength + 1 > payload.size) {
                            continue
                        }
                        val secureTagHexId = String(
                            record.payload,
                            languageCodeLength + 1,
                            record.payload.size - 1 - languageCodeLength,
                            Charset.forName(textEncoding)
                        )
                        // activateTag clears efxInvitationId, so only the first record of a scan
                        // activates; later records return early.
                        activateTag(secureTagHexId)
                    }
                }
            }
        }
    }

    /**
     * OkHttp calls these methods off the main thread, so dialogs are posted with runOnUiThread. A
     * successful response shows nothing.
     */
    private val activationCallback = object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            val errorAlertTitle = resources.getString(R.string.activate_efx_dialog_error_title)
            val activationErrorMessage = resources.getString(R.string.activate_efx_dialog_error_message)
            runOnUiThread { alertDialog(errorAlertTitle,activationErrorMessage) }
        }
        override fun onResponse(call: Call, response: Response) {
            // The body is not read, so it is closed at once to free the connection.
            response.close()
            // Any non-2xx status shows the same error dialog as a network failure.
            if (!response.isSuccessful) {
                val errorAlertTitle = resources.getString(R.string.activate_efx_dialog_error_title)
                val activationErrorMessage = resources.getString(R.string.activate_efx_dialog_error_message)
                runOnUiThread { alertDialog(errorAlertTitle,activationErrorMessage) }
                return
            }
        }
    }

    /**
     * Dismisses the prompt, sends the scanned tag id with the pending invitation, then clears the
     * pending id so each check-in links at most one tag.
     */
    private fun activateTag(tagId: String) {
        efxAlertDialog?.dismiss()
        val invitationId = this.efxInvitationId ?: return
        CheckInManager.activateEFxGuest(tagId, invitationId, activationCallback)
        this.efxInvitationId = null
    }

    /**
     * Uses the invitation id as both the tag id and the invitation id.
     */
    private fun activateInvitationId(invitationId: String) {
        efxAlertDialog?.dismiss()
        CheckInManager.activateEFxGuest(invitationId,invitationId,activationCallback)
        this.efxInvitationId = null
    }

    private fun showEfxV3AlertDialog(title: String,msg: String) {
        val alertDialogBuilder = AlertDialog.Builder(this)
        // Stored in efxAlertDialog so activation can dismiss it from elsewhere.
        efxAlertDialog = alertDialogBuilder.create()

        efxAlertDialog?.setCanceledOnTouchOutside(false)
        efxAlertDialog?.setTitle(title)
        efxAlertDialog?.setMessage(msg)

        // Only SKIP clears efxInvitationId; any other way of closing the dialog leaves the
        // invitation pending.
        efxAlertDialog?.setButton(DialogInterface.BUTTON_POSITIVE,  "SKIP") {_, _ ->
            this.efxInvitationId = null
            efxAlertDialog?.cancel()
        }
        // Only the positive button is added, so getButton returns null for the others, and the
        // safe calls skip them.
        efxAlertDialog?.setOnShowListener {
            efxAlertDialog?.getButton(DialogInterface.BUTTON_NEUTRAL)?.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
            efxAlertDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
            efxAlertDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
        }
        // consume all key events; back cancels the dialog
        efxAlertDialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Cancelling with back keeps efxInvitationId, so a tag scanned afterwards is still
                // activated.
                efxAlertDialog?.cancel()
            }
            return@setOnKeyListener true
        }
        efxAlertDialog?.show()
    }

    /**
     * Simple message dialog with a single neutral OK button that dismisses it.
     */
    private fun alertDialog(title: String, message: String) {
        val dialog = AlertDialog.Builder(this).create()
        dialog.setTitle(title)
        dialog.setMessage(message)
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL,
            "OK"
        ) { dialogInterface, _ -> dialogInterface.dismiss() }
        dialog.show()
    }
    //endregion

    // region OnRequestPermissionResult()
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when(requestCode) {
            PERMISSION_CAMERA_REQUEST -> {
                // Clicking the icon again runs its listener, which now opens the QR sheet.
                if (isCameraPermissionGranted()) {
                    icQrCode?.performClick()
                } else {
                    val shouldDisplayRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                    // After a denial, false means the system will no longer show the request, so
                    // the user is sent toward app settings; when it is true, nothing happens until
                    // the next tap.
                    if (!shouldDisplayRationale) {
                        showPermissionDialog()
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // endregion

    // region showPermissionDialog()
    private fun showPermissionDialog() {
        // OK opens the app's settings page; Cancel only closes the dialog.
        AlertDialog.Builder(this)
            .setMessage(R.string.request_camera_permission_dialog_message)
            .setPositiveButton( android.R.string.ok) { _,_ ->
                openPermissionSettings(this)
            }
            .setNegativeButton( android.R.string.cancel) {  dialog,_ ->
                dialog?.dismiss()
            }
            .show()
    }

    /**
     * Pull-to-refresh from the list resets the sync icon and syncs again.
     */
    override fun refreshLayout() {
        retrySyncing()
    }
    // endregion

    // region openPermissionSettings()
    private fun openPermissionSettings(activity: Activity) {
        // The "package:" URI opens the details page for this app; NEW_TASK starts settings as a
        // separate task.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }
    // endregion
}
