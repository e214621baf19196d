/*
 * Turns sync-status changes and error texts into app-wide notifications. Assigning currentStatus
 * sends one broadcast or EventBus message, chosen by the new value. Both error setters store the
 * text and broadcast it under the ERROR_BODY key, and setErrorInAction also reports it to
 * tracking. The nested receiver reads connectivity changes and posts connected or no-internet
 * messages on the default EventBus. Every broadcast goes through the Context given to the
 * constructor.
 */
package com.galsavik.android.green_plum.Service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.util.Log

import com.galsavik.android.green_plum.BroadCasts.ActionErrorSyncsReceiver
import com.galsavik.android.green_plum.BroadCasts.ErrorActionReceiver
import com.galsavik.android.green_plum.BroadCasts.ErrorBodyReceiver
import com.galsavik.android.green_plum.BroadCasts.EventSyncReceiver
import com.galsavik.android.green_plum.BroadCasts.ManualNetworkStateReceiver
import com.galsavik.android.green_plum.BroadCasts.StatusSyncReceiver
import com.galsavik.android.green_plum.BroadCasts.TimeOutReceiver
import com.galsavik.android.green_plum.Helper.EFMessageConstant
import com.galsavik.android.green_plum.Models.StatusMessage
import com.galsavik.android.green_plum.Network.NetworkState
import com.galsavik.android.green_plum.Tracking.TrackingManager

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class StatusManager {

    companion object {
        /**
         * The status codes are distinct Ints from 0 to 5, while ERROR_BODY is the extra key under
         * which error text is sent.
         */
        val NO_CONNECTION      = 0
        val ERROR_BODY         = "ERROR_BODY"
        val SYNCING            = 1
        val ERROR              = 2
        val SYNCED             = 3
        val EVENT_SYNCED       = 4
        val TIME_OUT           = 5
    }

    /**
     * Starts at 0, which equals NO_CONNECTION, but the setter runs only on assignment, so nothing
     * is sent at construction. A value outside 0..5 is stored with no notification, and assigning
     * the same value again sends again.
     */
    var currentStatus: Int = 0
        set(value) {
            field = value
            if (field == NO_CONNECTION) {
                var intent = Intent()
                intent.action = ManualNetworkStateReceiver.intentFilter
                context.sendBroadcast(intent)
            } else if (field == TIME_OUT) {
                var intent = Intent()
                intent.action = TimeOutReceiver.intentFilter
                context.sendBroadcast(intent)
            } else if (field == SYNCING) {
                // SYNCING is the only status posted on EventBus instead of broadcast, so broadcast
                // receivers never see it.
                EventBus.getDefault().post(StatusMessage(EFMessageConstant.SYNCING_IN_PROCESS))
            } else if (field == ERROR) {
                var intent = Intent()
                intent.putExtra("test", "myTest")
                intent.action = ActionErrorSyncsReceiver.intentFilter
                context.sendBroadcast(intent)
            } else if (field == SYNCED) {
                var intent = Intent()
                intent.action = StatusSyncReceiver.intentFilter
                context.sendBroadcast(intent)
            } else if (field == EVENT_SYNCED) {
                val intent = Intent()
                intent.action = EventSyncReceiver.intentFilter
                context.sendBroadcast(intent)
            }

        }

    /**
     * Holds the latest error text from either setter, and only this class can change it.
     */
    var errorBody: String? = null
        private set

    private lateinit var context: Context
    private var trackingManager: TrackingManager

    constructor(context: Context) {

        this.context = context
        trackingManager = TrackingManager.getInstance(context)
    }

    fun setNetworkErrorBody(errorBody: String) {

        this.errorBody = errorBody
        Log.e("StatusManager", "setNetworkErrorBody - Error Body set: $errorBody")
        var intent = Intent()
        intent.putExtra(ERROR_BODY, errorBody)
        intent.action = ErrorBodyReceiver.intentFilter
        context.sendBroadcast(intent)
    }

    fun setErrorInAction(errorBody: String) {
        this.errorBody = errorBody
        Log.e("StatusManager", "setErrorInAction - Error Body set: $errorBody")
        var intent = Intent()
        intent.putExtra(ERROR_BODY, errorBody)
        intent.action = ErrorActionReceiver.intentFilter
        // The text is wrapped under "Error" to build the tracking label. If put throws, the
        // exception is only printed and the label is the object without that key.
        val json = JSONObject()
        try {
            json.put("Error", errorBody)
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }
        val label = json.toString()
        // track the error message
        trackingManager.trackError("ERROR-StatusIndicatorTurnedRed",label)
        Log.e("StatusManager", "intent: $intent")
        context.sendBroadcast(intent)
    }

    class NetworkStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            val networkState = NetworkState(context)

            // Checks run in order: the live NetworkState, then a "networkInfo" extra in CONNECTED
            // state, then the "noConnectivity" flag. If none match, for example when there are no
            // extras while disconnected, nothing is posted.
            if (networkState.isConnectedOrConnecting()) {
                EventBus.getDefault().post(StatusMessage(EFMessageConstant.INTERNET_IS_CONNECTED))
            } else if (intent.extras != null) {
                if ((intent.extras!!["networkInfo"] as? NetworkInfo)?.state
                        == NetworkInfo.State.CONNECTED) {
                    EventBus.getDefault().post(StatusMessage(EFMessageConstant.INTERNET_IS_CONNECTED))
                } else if (intent.getBooleanExtra("noConnectivity", false)) {
                    EventBus.getDefault().post(StatusMessage(EFMessageConstant.NO_INTERNET))
                }
            }
        }
    }
}
