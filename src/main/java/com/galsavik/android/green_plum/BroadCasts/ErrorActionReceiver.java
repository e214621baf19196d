package com.galsavik.android.green_plum.BroadCasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galsavik.android.green_plum.Helper.EFMessageConstant;
import com.galsavik.android.green_plum.Models.StatusMessage;
import com.galsavik.android.green_plum.Service.StatusManager;

import org.greenrobot.eventbus.EventBus;

/**
 * This class is used as a broadcast receiver that
 * catches that an action error has occurred and
 * posts a message to EventBus.
 */

public class ErrorActionReceiver extends BroadcastReceiver {

    public static String intentFilter = "app.checkin.android.farm.event.galsavik.ErrorActionReceiver";

    public void onReceive(Context context, Intent intent) {
        Log.e("ErrorActionReceiver", "intent: " +intent.toString());
        // A missing extra gives a null errorBody; it is still logged and attached to the message.
        String errorBody  = intent.getStringExtra(StatusManager.Companion.getERROR_BODY());
        Log.e("ErrorActionReceiver", "errorBody: "+errorBody);
        // Reads the same extra key as ErrorBodyReceiver, but posts ACTION_ERROR instead of
        // NETWORK_ERROR, so the sender's chosen action decides the status.
        StatusMessage statusMessage = new StatusMessage(EFMessageConstant.INSTANCE.getACTION_ERROR());
        statusMessage.setErrorBody(errorBody);
        EventBus.getDefault().post(statusMessage);
    }
}
