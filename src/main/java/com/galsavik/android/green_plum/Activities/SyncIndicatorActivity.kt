/*
 * An abstract base activity that shows sync progress in a toolbar icon and a navigation-menu item,
 * driven by StatusMessage events posted on EventBus. onResume registers EventBus and a set of
 * broadcast receivers, and onPause unregisters the same instances, so the two lists must stay in
 * step. onMessageEvent turns each message constant into a call to setSyncIndicatorStatusTo. That
 * call records currentStatus, sets the icon color and menu title, and installs a tap handler that
 * opens the matching dialog. When a queued Action fails, an error dialog offers three buttons:
 * retry, undo (put the invitation's fields back from the action's stored state and delete the
 * action), or report (send a BugReport and a Sentry message). Every path ends in the subclass's
 * refresh().
 */
package com.galsavik.android.green_plum.Activities

import android.content.Context
import android.content.DialogInterface
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Messenger
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.galsavik.android.green_plum.BroadCasts.ActionErrorSyncsReceiver
import com.galsavik.android.green_plum.BroadCasts.ErrorActionReceiver
import com.galsavik.android.green_plum.BroadCasts.ErrorBodyReceiver
import com.galsavik.android.green_plum.BroadCasts.EventSyncReceiver
import com.galsavik.android.green_plum.BroadCasts.ManualNetworkStateReceiver
import com.galsavik.android.green_plum.BroadCasts.NewDataReceiver
import com.galsavik.android.green_plum.BroadCasts.StatusSyncReceiver
import com.galsavik.android.green_plum.BroadCasts.TimeOutReceiver
import com.galsavik.android.green_plum.Database.DbManager
import com.galsavik.android.green_plum.Database.RealmRepositories.ActionRealmRepository
import com.galsavik.android.green_plum.Database.RealmRepositories.InvitationRealmRepository
import com.galsavik.android.green_plum.Helper.ActionType
import com.galsavik.android.green_plum.Helper.EFMessageConstant
import com.galsavik.android.green_plum.Helper.ErrorMessageFactory
import com.galsavik.android.green_plum.Helper.KeyboardManager
import com.galsavik.android.green_plum.Helper.KillSwitch
import com.galsavik.android.green_plum.Interfaces.FinishedCallback
import com.galsavik.android.green_plum.Models.Basic.Action
import com.galsavik.android.green_plum.Models.BugReport
import com.galsavik.android.green_plum.Models.SavedSharedPreferences
import com.galsavik.android.green_plum.Models.StatusMessage
import com.galsavik.android.green_plum.Network.NetworkManager
import com.galsavik.android.green_plum.Network.NetworkState
import com.galsavik.android.green_plum.Service.StatusManager
import com.galsavik.android.green_plum.Tracking.TrackingManager
import com.google.android.material.navigation.NavigationView

import event.farm.app.R

import io.sentry.Sentry
import io.sentry.SentryLevel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Subclasses supply refresh(). Every view lookup here (toolbar, sync_indicator,
 * sync_indicator_layout, nav_view) is null-safe, so a layout that lacks any of these views just
 * skips that part of the update.
 */
abstract class SyncIndicatorActivity : AppCompatActivity() {

    companion object {
        /**
         * This key is read from the first element of the "errors" array in
         * extractErrorMessageFromJSON.
         */
        private const val DETAIL = "detail"

        /**
         * Class.toString() adds a "class " prefix to the qualified name, and that whole string is
         * the log tag.
         */
        var TAG: String = SyncIndicatorActivity::class.java.toString()
    }

    var messenger: Messenger? = null

    /**
     * This is null until onCreate runs. Every use goes through ?., so tracking events before that
     * point are dropped without error.
     */
    var trackingManager: TrackingManager? = null
    /**
     * The initial SYNCING value matters only to the INTERNET_IS_CONNECTED branch. That branch
     * refreshes only when the previous status was NO_CONNECTION, so a reconnect message arriving
     * first does nothing.
     */
    private var currentStatus = SyncIndicatorStatus.SYNCING

    /**
     * This field holds the one error dialog that may be visible. showErrorAlertDialog checks it to
     * avoid stacking dialogs.
     */
    private var errorAlertDialog: AlertDialog? = null
    /**
     * Each receiver is created once per activity and reused on every resume/pause cycle.
     * unregisterReceiver matches by instance, so these fields must not be replaced while
     * registered.
     */
    private var statusSyncReceiver = StatusSyncReceiver()
    private var actionErrorSyncsReceiver = ActionErrorSyncsReceiver()
    private var eventSyncReceiver = EventSyncReceiver()
    private var manualNetworkStateReceiver = ManualNetworkStateReceiver()
    private var errorActionReceiver = ErrorActionReceiver()
    private var errorBodyReceiver = ErrorBodyReceiver()
    /**
     * Created in onCreate, checked on every resume and disposed in onDestroy.
     */
    private var killSwitch: KillSwitch? = null
    private var timeOutReceiver = TimeOutReceiver()
    private var newDataReceiver = NewDataReceiver()
    private var networkStateReceiver = StatusManager.NetworkStateReceiver()

    /**
     * Built at construction with this activity, before onCreate has run.
     */
    protected val keyboardManager = KeyboardManager(this)

    /**
     * Coroutines launched here run on the IO pool, off the main thread. Because the scope uses a
     * plain Job, an uncaught failure in one child cancels the whole scope.
     */
    val scope = CoroutineScope(Job() + Dispatchers.IO)

    /**
     * Supplies the first queued Action whenever an action error must be shown.
     */
    private var dbManager = DbManager()

    /**
     * Supplies the user id for bug reports. When it is missing, the report falls back to "<UNK>".
     */
    private var savedSharedPreferences: SavedSharedPreferences? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        killSwitch = KillSwitch(this)

        trackingManager = TrackingManager.getInstance(this)

        this.savedSharedPreferences = SavedSharedPreferences(applicationContext)

        // The support action bar is set only if a view with the toolbar id already exists at this
        // point.
        findViewById<Toolbar>(R.id.toolbar)?.let { setSupportActionBar(it) }

    }

    override fun onResume() {
        // If super.onResume() throws, it is called a second time outside the try and the first
        // exception is printed. An exception from the second call propagates.
        try {
            super.onResume()
        } catch (e: Exception) {
            super.onResume()
            e.printStackTrace()
        }

        // The app-version check runs on the IO pool on every resume and is not awaited.
        // Registration below proceeds at once.
        scope.launch { killSwitch?.checkAppVersion() }

        // Registration lets onMessageEvent receive StatusMessage posts. EventBus throws if the
        // same subscriber registers twice, so the unregister in onPause is required before the
        // next resume.
        EventBus.getDefault().register(this)
        // Each filter is built from the action constant that its receiver class exposes.
        val statusSyncFilter = IntentFilter(StatusSyncReceiver.intentFilter)
        val timeOutFilter = IntentFilter(TimeOutReceiver.intentFilter)
        val actionErrorSyncsFilter = IntentFilter(ActionErrorSyncsReceiver.intentFilter)
        val eventSyncFilter = IntentFilter(EventSyncReceiver.intentFilter)
        val manualNetworkStateFilter = IntentFilter(ManualNetworkStateReceiver.intentFilter)
        val errorBodyFilter = IntentFilter(ErrorBodyReceiver.intentFilter)
        val errorActionFilter = IntentFilter(ErrorActionReceiver.intentFilter)
        val newDataFilter = IntentFilter(NewDataReceiver.intentFilter)

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent by this app and by the system.
        registerReceiver(statusSyncReceiver, statusSyncFilter, Context.RECEIVER_NOT_EXPORTED)
        registerReceiver(actionErrorSyncsReceiver, actionErrorSyncsFilter, Context.RECEIVER_NOT_EXPORTED)
        registerReceiver(eventSyncReceiver, eventSyncFilter, Context.RECEIVER_NOT_EXPORTED)
        registerReceiver(manualNetworkStateReceiver, manualNetworkStateFilter, Context.RECEIVER_NOT_EXPORTED)
        registerReceiver(errorActionReceiver, errorActionFilter, Context.RECEIVER_NOT_EXPORTED)
        registerReceiver(errorBodyReceiver, errorBodyFilter, Context.RECEIVER_NOT_EXPORTED)
        registerReceiver(timeOutReceiver, timeOutFilter, Context.RECEIVER_NOT_EXPORTED)
        registerReceiver(newDataReceiver, newDataFilter, Context.RECEIVER_NOT_EXPORTED)
        // The system's connectivity broadcast reaches only receivers registered at run time.
        registerReceiver(networkStateReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_NOT_EXPORTED)
    }

    override fun onPause() {
        super.onPause()

        // This mirrors onResume exactly. unregisterReceiver throws IllegalArgumentException for a
        // receiver that is not registered, so adding a receiver on one side only would crash here.
        EventBus.getDefault().unregister(this)
        unregisterReceiver(statusSyncReceiver)
        unregisterReceiver(actionErrorSyncsReceiver)
        unregisterReceiver(eventSyncReceiver)
        unregisterReceiver(manualNetworkStateReceiver)
        unregisterReceiver(errorActionReceiver)
        unregisterReceiver(errorBodyReceiver)
        unregisterReceiver(timeOutReceiver)
        unregisterReceiver(newDataReceiver)
        unregisterReceiver(networkStateReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()

        // The KillSwitch is released only after the framework's own teardown.
        killSwitch?.dispose()
    }

    /**
     * Builds a new dialog with a single neutral OK button that only dismisses it. Unlike the error
     * dialog, nothing prevents several of these from stacking.
     */
    fun showAlertDialog(title: String, message: String) {
        val alertDialog = AlertDialog.Builder(this).create()
        alertDialog.setTitle(title)
        alertDialog.setMessage(message)

        alertDialog.setButton(
            AlertDialog.BUTTON_NEUTRAL, "OK"
        ) { dialog, _ -> dialog.dismiss() }

        alertDialog.show()
    }

    /**
     * Shows the retry/undo/report dialog for one failed action. The message comes from
     * ErrorMessageFactory for that action, while errorMessage itself is used only in the report.
     */
    private fun showErrorAlertDialog(title: String, action: Action, errorMessage: String) {
        // The message is converted before the isShowing check, so the factory still runs when the
        // method returns early.
        val converted = ErrorMessageFactory(this)
            .convertErrorMessageForAction(action)

        // If an error dialog is already visible, this call is dropped, including its action and
        // error text. Only the first error stays on screen.
        if (errorAlertDialog != null && errorAlertDialog!!.isShowing) {
            return
        }

        errorAlertDialog = AlertDialog.Builder(this).create()

        errorAlertDialog?.setTitle(title)
        errorAlertDialog?.setMessage(converted)

        // Retry leaves the action queued. It only flips the indicator back to SYNCING and asks the
        // subclass to refresh.
        errorAlertDialog?.setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.retry))
        { _, _ ->
            trackingManager?.trackOtherEvent(
                "EVENT-UserTappedRetryForActionError",
                action.payload
            )
            setSyncIndicatorStatusTo(SyncIndicatorStatus.SYNCING)
            refresh()
        }

        // Undo turns the indicator orange first. Then each reverse method restores local data,
        // deletes the action and calls refresh().
        errorAlertDialog?.setButton(DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.undo))
        { _, _ ->
            setSyncIndicatorColorTo(SyncIndicatorColor.ORANGE)
            trackingManager?.trackOtherEvent(
                "EVENT-UserTappedUndoForActionError",
                action.payload
            )

            // Dispatch on the action type. For any type not listed, the else branch evaluates a
            // value and discards it, so local data and the queued action stay as they were and
            // only the color changes.
            when (action.actionType) {
                ActionType.CHECK_IN -> {
                    reverseCheckInActionError(action)
                }
                ActionType.UNDO_CHECK_IN -> {
                    reverseUndoCheckInActionError(action)
                }
                ActionType.CHANGE_INVITE_COUNT -> {
                    reverseChangeInviteCountActionError(action)
                }
                ActionType.UPDATE_INVITATION -> {
                    reverseUpdateInvitationActionError(action)
                }
                ActionType.CHECK_IN_NOTES -> {
                    reverseCheckInNoteActionError(action)
                }
                ActionType.PROMOTE_FROM_WAITLIST -> {
                    reversePromotedActionError(action)
                }
                ActionType.CREATE_INVITATION -> {
                    createNewInvitationError(action)
                }
                else -> {
                    ActionType.UNKNOWN
                }
            }
        }

        // The listener is an object rather than a lambda, so it can hold a NetworkState created
        // once when the dialog is built and reused on each tap.
        errorAlertDialog?.setButton(DialogInterface.BUTTON_NEUTRAL, resources.getString(R.string.report),
            object : DialogInterface.OnClickListener {
                val networkState = NetworkState(applicationContext)

                override fun onClick(dialog: DialogInterface, id: Int) {
                    trackingManager?.trackOtherEvent(
                        "EVENT-UserTappedReportAndIgnoreForActionError",
                        null
                    )

                    // When offline, only an explanatory dialog appears. No report is sent and the
                    // indicator status is left unchanged.
                    if (networkState.isConnectedOrConnecting) {

                        // Missing user id, type or payload become "<UNK>". The description
                        // concatenates the type name directly, so a null type yields "Something
                        // went wrong with null".
                        val bugReport = BugReport(
                            savedSharedPreferences?.getUserId() ?: "<UNK>",
                            action.actionType?.name ?: "<UNK>",
                            "Something went wrong with " + action.actionType?.name,
                            action.payload ?: "<UNK>",
                            errorMessage
                        )

                        NetworkManager(applicationContext).let {

                            // The Sentry message is captured before the send is attempted,
                            // whatever its outcome. "$action" embeds Action's toString output.
                            Sentry.captureMessage("$title $action $errorMessage", SentryLevel.ERROR)

                            it.sendReport(bugReport, object : FinishedCallback {
                                override fun onSuccess(result: String) {
                                    trackingManager?.trackOtherEvent(
                                        "EVENT-UserSentBugReport",
                                        bugReport.getPostReportBody()
                                    )

                                    // Persisting isReported matters because the ACTION_ERROR
                                    // branch of onMessageEvent skips the automatic popup for
                                    // reported actions. The same failure therefore stops prompting
                                    // once reported.
                                    action.isReported = true
                                    ActionRealmRepository().addOrUpdate(action)

                                    Log.w(
                                        TAG,
                                        "Report sent!"
                                    )

                                    // The success dialog is posted to the main thread so it can be
                                    // shown from the callback.
                                    runOnUiThread {
                                        val popUpTitle =
                                            getString(R.string.report_sent_title)
                                        val popUpMsg =
                                            getString(R.string.report_sent_description)
                                        showAlertDialog(popUpTitle, popUpMsg)
                                    }
                                }

                                // This parameter shadows the outer errorMessage. The dialog below
                                // shows the send failure, not the original sync error.
                                override fun onFailure(errorMessage: String) {
                                    trackingManager?.trackOtherEvent(
                                        "EVENT-BugReportFailedToSend",
                                        bugReport.getPostReportBody()
                                    )

                                    Log.e(
                                        TAG,
                                        "Report failed: $errorMessage"
                                    )

                                    val popUpTitle =
                                        getString(R.string.error)
                                    showAlertDialog(popUpTitle, errorMessage)
                                }
                            })

                        }
                        // The indicator resets and refresh() runs right after the send is queued,
                        // without waiting for onSuccess or onFailure.
                        setSyncIndicatorStatusTo(SyncIndicatorStatus.SYNCING)
                        refresh()

                    } else {
                        val messageToShow =
                            resources.getString(R.string.internet_connection_is_required)
                        showAlertDialog("Error", messageToShow)
                    }
                }
            })

        errorAlertDialog?.show()
    }

    /**
     * ThreadMode.MAIN delivers posts on the main thread, so the view and dialog calls below run on
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(statusMessage: StatusMessage) {
        val syncIndicatorStatus = statusMessage.message
        // A null errorBody becomes an empty string, so the MANAGERS_HALTED comparisons below never
        // see null.
        val errorBody = statusMessage.errorBody ?: ""

        Log.e(
            TAG,
            "statusMessage: $syncIndicatorStatus"
        )

        when (syncIndicatorStatus) {
            EFMessageConstant.SYNCING_IN_PROCESS -> {
                setSyncIndicatorStatusTo(SyncIndicatorStatus.SYNCING)
            }
            EFMessageConstant.NO_INTERNET -> {
                setSyncIndicatorStatusTo(SyncIndicatorStatus.NO_CONNECTION)
            }
            EFMessageConstant.TIME_OUT -> {
                setSyncIndicatorStatusTo(SyncIndicatorStatus.NO_CONNECTION)
            }
            EFMessageConstant.INTERNET_IS_CONNECTED -> {
                // Back online after being offline: show syncing and refresh
                if (currentStatus == SyncIndicatorStatus.NO_CONNECTION) {
                    setSyncIndicatorStatusTo(SyncIndicatorStatus.SYNCING)
                    refresh()
                }
            }
            // Bodies equal to MANAGERS_HALTED are ignored entirely. Otherwise the indicator turns
            // red, and a popup opens only when a queued action exists and isReported is false. For
            // example, an unreported CHECK_IN failure pops up, but the same failure after a report
            // just shows red.
            EFMessageConstant.ACTION_ERROR -> {
                if (!errorBody.contentEquals(EFMessageConstant.MANAGERS_HALTED)) {
                    val firstActionError = dbManager.getFirstAction()

                    setSyncIndicatorStatusTo(SyncIndicatorStatus.ACTION_ERROR, errorBody, firstActionError)

                    firstActionError?.let {
                        if (firstActionError.isReported.not()) {
                            val popUpTitle =
                                resources.getString(R.string.something_is_blocking_sync)
                            showErrorAlertDialog(popUpTitle, firstActionError, errorBody)
                        }
                    }
                }
            }
            // ERROR_OCCURED and NETWORK_ERROR both map to ERROR and share the same halted filter.
            EFMessageConstant.ERROR_OCCURED -> {
                if (!errorBody.contentEquals(EFMessageConstant.MANAGERS_HALTED)) {
                    setSyncIndicatorStatusTo(SyncIndicatorStatus.ERROR, errorBody)
                }
            }
            EFMessageConstant.STATUS_CHANGED_SYNCED -> {
                setSyncIndicatorStatusTo(SyncIndicatorStatus.SYNCED)
            }
            EFMessageConstant.NETWORK_ERROR -> {
                if (!errorBody.contentEquals(EFMessageConstant.MANAGERS_HALTED)) {
                    setSyncIndicatorStatusTo(SyncIndicatorStatus.ERROR, errorBody)
                }
            }
            // The loading messages are accepted but change nothing. Any constant not listed also
            // falls through silently, because this when is a statement.
            EFMessageConstant.LOADING_BEGIN -> {
            }
            EFMessageConstant.LOADING_DONE -> {
            }
        }
    }

    /**
     * Each color is applied to both the toolbar ImageView and the menu item's icon, using the same
     * vector resource. Either target may be absent.
     */
    private fun setSyncIndicatorColorTo(color: SyncIndicatorColor) {
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        val syncOption = navigationView?.menu?.findItem(R.id.sync)

        val syncIndicator = findViewById<ImageView>(R.id.sync_indicator)

        Log.w(TAG, "This gets called: $color for $syncIndicator")
        when (color) {
            SyncIndicatorColor.GREEN -> {
                syncIndicator?.setImageDrawable(
                    VectorDrawableCompat.create(resources, R.drawable.sync_indicator_green, null)
                )
                syncOption?.setIcon(
                    VectorDrawableCompat.create(resources, R.drawable.sync_indicator_green, null)
                )
            }
            SyncIndicatorColor.ORANGE -> {
                syncIndicator?.setImageDrawable(
                    VectorDrawableCompat.create(resources, R.drawable.sync_indicator_orange, null)
                )
                syncOption?.setIcon(
                    VectorDrawableCompat.create(resources, R.drawable.sync_indicator_orange, null)
                )
            }
            SyncIndicatorColor.RED -> {
                syncIndicator?.setImageDrawable(
                    VectorDrawableCompat.create(resources, R.drawable.sync_indicator_red, null)
                )
                syncOption?.setIcon(
                    VectorDrawableCompat.create(resources, R.drawable.sync_indicator_red, null)
                )
            }
            SyncIndicatorColor.GRAY -> {
                syncIndicator?.setImageDrawable(
                    VectorDrawableCompat.create(resources, R.drawable.sync_indicator_gray, null)
                )
                syncOption?.setIcon(
                    VectorDrawableCompat.create(resources, R.drawable.sync_indicator_gray, null)
                )
            }
        }
    }

    /**
     * A status change does three things. It sets currentStatus, the color and the menu title, and
     * it builds showDialogWith for that status. The closing lines replace the previous click
     * listeners, so a tap always shows the dialog for the most recent status.
     */
    fun setSyncIndicatorStatusTo(
        status: SyncIndicatorStatus,
        errorMessage: String? = null,
        errorAction: Action? = null
    ) {
        // The layout is looked up inside the toolbar. If it is not a LinearLayout, the safe cast
        // yields null and no tap handler is attached.
        val syncIndicatorLayout = findViewById<View>(R.id.toolbar)
            ?.findViewById<View>(R.id.sync_indicator_layout) as? LinearLayout

        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        val syncOption = navigationView?.menu?.findItem(R.id.sync)

        // Every branch assigns this variable. The when covers every enum value, which lets the
        // compiler accept the call after it.
        var showDialogWith: () -> Unit

        when (status) {
            SyncIndicatorStatus.SYNCING -> {
                currentStatus = SyncIndicatorStatus.SYNCING

                setSyncIndicatorColorTo(SyncIndicatorColor.ORANGE)

                showDialogWith = {
                    val popUpTitle = resources.getString(R.string.in_progress)
                    val popUpMsg =
                        resources.getString(R.string.your_data_is_syncing)
                    showAlertDialog(popUpTitle, popUpMsg)
                }

                syncOption?.setTitle(R.string.syncing)
            }

            SyncIndicatorStatus.SYNCED -> {
                currentStatus = SyncIndicatorStatus.SYNCED

                setSyncIndicatorColorTo(SyncIndicatorColor.GREEN)

                showDialogWith = {
                    val popUpTitle = resources.getString(R.string.all_good_to_go)
                    val popUpMsg =
                        resources.getString(R.string.your_data_is_safe_in_cloud)
                    showAlertDialog(popUpTitle, popUpMsg)
                }

                syncOption?.setTitle(R.string.synced)
            }
            SyncIndicatorStatus.ACTION_ERROR -> {
                currentStatus = SyncIndicatorStatus.ACTION_ERROR
                setSyncIndicatorColorTo(SyncIndicatorColor.RED)

                // The queue is re-read when the user taps, not when the status is set. If it has
                // emptied by then, the fallback parses errorMessage as server JSON instead.
                showDialogWith = {
                    dbManager.getFirstAction()?.let {
                        val popUpTitle =
                            resources.getString(R.string.something_is_blocking_sync)
                        showErrorAlertDialog(
                            popUpTitle,
                            it,
                            errorMessage ?: "<Unknown Error>"
                        )
                    } ?: run {
                        val popUpTitle = resources.getString(R.string.error)
                        showAlertDialog(
                            popUpTitle, extractErrorMessageFromJSON(errorMessage)
                        )
                    }
                }

                syncOption?.setTitle(R.string.error)
            }
            SyncIndicatorStatus.ERROR -> {
                currentStatus = SyncIndicatorStatus.ERROR

                setSyncIndicatorColorTo(SyncIndicatorColor.RED)

                // Uses the same closure as ACTION_ERROR. A plain ERROR therefore still opens the
                // action dialog whenever an action is queued at tap time.
                showDialogWith = {
                    dbManager.getFirstAction()?.let {
                        val popUpTitle =
                            resources.getString(R.string.something_is_blocking_sync)
                        showErrorAlertDialog(
                            popUpTitle,
                            it,
                            errorMessage ?: "<Unknown Error>"
                        )
                    } ?: run {
                        val popUpTitle = resources.getString(R.string.error)
                        showAlertDialog(
                            popUpTitle, extractErrorMessageFromJSON(errorMessage)
                        )
                    }
                }

                syncOption?.setTitle(R.string.error)
            }
            SyncIndicatorStatus.NO_CONNECTION -> {
                currentStatus = SyncIndicatorStatus.NO_CONNECTION

                setSyncIndicatorColorTo(SyncIndicatorColor.GRAY)

                showDialogWith = {
                    val popUpTitle =
                        resources.getString(R.string.no_connection_found)
                    val popUpMsg =
                        resources.getString(R.string.disconnected_from_web)
                    showAlertDialog(popUpTitle, popUpMsg)
                }

                syncOption?.setTitle(R.string.offline)
            }
        }

        syncIndicatorLayout?.setOnClickListener { showDialogWith() }
        syncOption?.setOnMenuItemClickListener {
            showDialogWith()
            true
        }
    }

    /**
     * Expects a body such as {"errors":[{"detail":"Expired"}]}, which returns "Expired". A null or
     * non-JSON body, a missing "errors" key or an empty array throws JSONException. That exception
     * is logged, and the method returns the unknown_error string.
     */
    private fun extractErrorMessageFromJSON(errorMessage: String?): String {
        var result = ""

        try {
            val errorArray = JSONObject(errorMessage ?: "").getJSONArray("errors")
            result = if (errorArray.getJSONObject(0).has(DETAIL) && !errorArray.getJSONObject(0).isNull(
                    DETAIL
                )
            ) {

                errorArray.getJSONObject(0).getString(DETAIL)
            } else {
                ""
            }

        } catch (jsonException: JSONException) {

            jsonException.printStackTrace()
            Log.e(
                TAG,
                "exception",
                jsonException
            )
        }

        // The same substitution covers a parse failure, a missing or JSON-null detail, and a
        // detail that is an empty string.
        if (result == "") {
            result = resources.getString(R.string.unknown_error)
        }
        return result
    }

    /**
     * Parsing the payload is not caught here. An invalid payload throws out of the Undo click
     * before anything is changed or removed.
     */
    private fun reverseCheckInActionError(action: Action) {
        val payloadObject = JSONObject(action.payload)
        val invitationId = payloadObject.getString("invitationId") ?: ""

        // If the invitation is not stored locally, nothing is restored, but the action is still
        // removed below.
        val savedInvitation = InvitationRealmRepository().query(invitationId)

        // Undoing a check-in means clearing both the flag and the time, with 0 meaning no check-in
        // time.
        savedInvitation?.let {
            it.isCheckedIn = false
            it.checkInTime = 0

            InvitationRealmRepository().addOrUpdate(it)
        }

        ActionRealmRepository().remove(action.id)

        refresh()
    }

    /**
     * Reverses an undone check-in by marking the invitation checked in again with the time saved
     * in previousState. Both payload and previousState must parse, and "checkInTime" must be
     * present, or the method throws before removing the action.
     */
    private fun reverseUndoCheckInActionError(action: Action) {
        val payloadObject = JSONObject(action.payload)
        val previousStateObject = JSONObject(action.previousState)

        val invitationId = payloadObject.getString("invitationId")
        // The time is read as an Int and widened to the Long field.
        val previousCheckInTime = previousStateObject.getInt("checkInTime")

        val invitationRepository = InvitationRealmRepository()
        var savedInvitation = invitationRepository.query(invitationId)

        savedInvitation?.let {
            it.isCheckedIn = true
            it.checkInTime = previousCheckInTime.toLong()

            InvitationRealmRepository().addOrUpdate(it)
        }

        ActionRealmRepository().remove(action.id)

        refresh()
    }

    /**
     * Restores the invite count from previousState. A missing "inviteCount" key throws before any
     * change is made.
     */
    private fun reverseChangeInviteCountActionError(action: Action) {
        val payloadObject = JSONObject(action.payload)
        val previousStateObject = JSONObject(action.previousState)

        val invitationId = payloadObject.getString("invitationId")
        val previousInviteCount = previousStateObject.getInt("inviteCount")

        val invitationRepository = InvitationRealmRepository()
        val savedInvitation = invitationRepository.query(invitationId)

        savedInvitation?.let {
            it.inviteCount = previousInviteCount
            InvitationRealmRepository().addOrUpdate(it)
        }

        ActionRealmRepository().remove(action.id)

        refresh()
    }

    /**
     * Restores seven invitation fields from previousState. Every key is read before anything is
     * written, so one missing key throws and leaves the invitation and the action untouched.
     */
    private fun reverseUpdateInvitationActionError(action: Action) {
        val payloadObject = JSONObject(action.payload)
        val previousStateObject = JSONObject(action.previousState)

        val invitationId = payloadObject.getString("invitationId")

        val previousFirstName = previousStateObject.getString("firstName")
        val previousLastName = previousStateObject.getString("lastName")
        val previousEmail = previousStateObject.getString("email")
        // The JSON key "invitationStatus" maps to the status field.
        val previousStatus = previousStateObject.getString("invitationStatus")
        val previousStackId = previousStateObject.getString("stackId")
        val previousCompany = previousStateObject.getString("company")
        val previousPosition = previousStateObject.getString("position")


        val invitationRepository = InvitationRealmRepository()
        val savedInvitation = invitationRepository.query(invitationId)

        savedInvitation?.let {
            it.firstName = previousFirstName
            it.lastName = previousLastName
            it.email = previousEmail
            it.status = previousStatus
            it.stackId = previousStackId
            it.company = previousCompany
            it.position = previousPosition
            InvitationRealmRepository().addOrUpdate(it)
        }

        ActionRealmRepository().remove(action.id)

        refresh()
    }

    /**
     * Reverses a waitlist promotion with the same seven-field restore as an invitation update. The
     * status field returns to its pre-promotion value.
     */
    private fun reversePromotedActionError(action: Action) {
        val payloadObject = JSONObject(action.payload)
        val previousStateObject = JSONObject(action.previousState)

        val invitationId = payloadObject.getString("invitationId")

        val previousFirstName = previousStateObject.getString("firstName")
        val previousLastName = previousStateObject.getString("lastName")
        val previousEmail = previousStateObject.getString("email")
        val previousStatus = previousStateObject.getString("invitationStatus")
        val previousStackId = previousStateObject.getString("stackId")
        val previousCompany = previousStateObject.getString("company")
        val previousPosition = previousStateObject.getString("position")


        val invitationRepository = InvitationRealmRepository()
        val savedInvitation = invitationRepository.query(invitationId)

        savedInvitation?.let {
            it.firstName = previousFirstName
            it.lastName = previousLastName
            it.email = previousEmail
            it.status = previousStatus
            it.stackId = previousStackId
            it.company = previousCompany
            it.position = previousPosition
            InvitationRealmRepository().addOrUpdate(it)
        }

        ActionRealmRepository().remove(action.id)

        refresh()
    }

    /**
     * Restores the check-in note. The JSON key is "checkInNotes" while the model field is
     * checkInNote.
     */
    private fun reverseCheckInNoteActionError(action: Action) {
        val payloadObject = JSONObject(action.payload)
        val previousStateObject = JSONObject(action.previousState)

        val invitationId = payloadObject.getString("invitationId")
        val previousCheckInNotes = previousStateObject.getString("checkInNotes")

        val invitationRepository = InvitationRealmRepository()
        val savedInvitation = invitationRepository.query(invitationId)

        savedInvitation?.let {
            it.checkInNote = previousCheckInNotes
            InvitationRealmRepository().addOrUpdate(it)
        }

        ActionRealmRepository().remove(action.id)

        refresh()
    }

    /**
     * Reverses a locally created invitation by deleting it by id rather than restoring fields,
     * then deletes the action.
     */
    private fun createNewInvitationError(action: Action) {
        val invitationId = JSONObject(action.payload).getString("invitationId")

        val invitationRepository = InvitationRealmRepository()

        invitationRepository.remove(invitationId)

        ActionRealmRepository().remove(action.id)

        refresh()
    }

    /**
     * Called after retry, after each reversal, after a report is queued, and when connectivity
     * returns from NO_CONNECTION.
     */
    abstract fun refresh()

    /**
     * A first call on non-empty input clears the text, and a second call on the now-blank input
     * hides the keyboard. With a null EditText, toString() gives "null", which is not blank, so
     * the safe-call setText does nothing and neither action happens.
     */
    protected fun clearInputOrHideKeyboard(searchInput: EditText?) {
        val currentInput = searchInput?.text.toString()
        if (currentInput.isBlank()) {
            keyboardManager.hideKeyboard()
        } else {
            searchInput?.setText("")
        }
    }
}
