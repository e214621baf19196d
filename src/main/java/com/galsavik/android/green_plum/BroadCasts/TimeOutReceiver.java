package com.galsavik.android.green_plum.BroadCasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galsavik.android.green_plum.Helper.EFMessageConstant;
import com.galsavik.android.green_plum.Models.StatusMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * This class is used as a broadcast receiver that
 * catches that a Time Out has occurred and sends
 * the new message to EventBus.
 */

public class TimeOutReceiver extends BroadcastReceiver{

    public static String intentFilter = "app.checkin.android.farm.event.galsavik.TimeOutReceiver";

    public void onReceive(Context context, Intent intent) {
        // Intent content is ignored. Each matching broadcast posts one TIME_OUT message to the
        // default EventBus, with no error body.
        EventBus.getDefault().post(new StatusMessage(EFMessageConstant.INSTANCE.getTIME_OUT()));
    }
}
