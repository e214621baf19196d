/*
 * Forwards a broadcast to the EventBus. onReceive ignores the intent's contents and posts a
 * StatusMessage carrying EVENT_SYNCING_DONE, so subscribers can refresh the user interface after
 * an event sync.
 */
package com.galsavik.android.green_plum.BroadCasts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.galsavik.android.green_plum.Helper.EFMessageConstant
import com.galsavik.android.green_plum.Models.StatusMessage

import org.greenrobot.eventbus.EventBus

class EventSyncReceiver: BroadcastReceiver() {

    companion object {
        var intentFilter = "app.checkin.android.farm.event.galsavik.EventSyncReceiver"
    }

    override fun onReceive(context: Context, intent: Intent) {
        //Update the user interface with the updated data
        EventBus.getDefault().post(StatusMessage(EFMessageConstant.EVENT_SYNCING_DONE))
    }
}
