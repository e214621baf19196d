package com.galsavik.android.green_plum.BroadCasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galsavik.android.green_plum.Helper.EFMessageConstant;
import com.galsavik.android.green_plum.Models.StatusMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * This class is used as a broadcast receiver that
 * catches that there is no internet connection and
 * posts a message to EventBus.
 */

public class ManualNetworkStateReceiver extends BroadcastReceiver {

    public static String intentFilter = "app.checkin.android.farm.event.galsavik.ManualNetworkStateReceiver";

    public void onReceive(Context context, Intent intent) {
        // The intent is never inspected. Any broadcast with this action is reported as
        // NO_INTERNET, regardless of actual connectivity.
        EventBus.getDefault().post(new StatusMessage(EFMessageConstant.INSTANCE.getNO_INTERNET()));
    }
}
