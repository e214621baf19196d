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
 * catches the body of a network error and posts
 * it as a new message to EventBus.
 */

public class ErrorBodyReceiver  extends BroadcastReceiver {

    public static String intentFilter = "app.checkin.android.farm.event.galsavik.ErrorBodyReceiver";

    public void onReceive(Context context, Intent intent) {
        // Uses the same extra key as ErrorActionReceiver; only the action string separates the
        // two.
        String errorBody = intent.getStringExtra(StatusManager.Companion.getERROR_BODY());
        Log.e("ErrorBodyReceiver", errorBody);
        // Posted as NETWORK_ERROR with the body attached, so subscribers receive both the status
        // and the text in one event.
        StatusMessage statusMessage = new StatusMessage(EFMessageConstant.INSTANCE.getNETWORK_ERROR());
        statusMessage.setErrorBody(errorBody);
        EventBus.getDefault().post(statusMessage);
    }
}
