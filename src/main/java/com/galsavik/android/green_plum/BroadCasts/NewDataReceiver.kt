/*
 * Forwards a broadcast to the EventBus. Each onReceive, whatever the intent holds, posts a
 * StatusMessage with NEW_DATA_IN_DATABASE for subscribers.
 */
package com.galsavik.android.green_plum.BroadCasts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.galsavik.android.green_plum.Helper.EFMessageConstant
import com.galsavik.android.green_plum.Models.StatusMessage

import org.greenrobot.eventbus.EventBus

class NewDataReceiver: BroadcastReceiver() {

    companion object {
        var intentFilter = "com.galsavik.android.green_plum.BroadCasts.NewDataReceiver"
    }

    override fun onReceive(context: Context, intent: Intent) {
        EventBus.getDefault().post(StatusMessage(EFMessageConstant.NEW_DATA_IN_DATABASE))
    }
}
