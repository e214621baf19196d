package com.galsavik.android.green_plum.BroadCasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galsavik.android.green_plum.Helper.EFMessageConstant;
import com.galsavik.android.green_plum.Models.StatusMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * This class is used as a broadcast receiver that
 * catches that an error has occurred and posts a
 * message to EventBus.
 */

public class ActionErrorSyncsReceiver extends BroadcastReceiver {

    /**
     * Senders and the receiver registration must use this exact action string, or the broadcast
     * never reaches this receiver.
     */
    public static String intentFilter = "app.checkin.android.farm.event.galsavik.ActionErrorSyncsReceiver.syncReceiver";

    public void onReceive(Context context, Intent intent) {
        // Intent extras are ignored; every matching broadcast posts the same ERROR_OCCURED status
        // to the default EventBus.
        EventBus.getDefault().post(new StatusMessage(EFMessageConstant.INSTANCE.getERROR_OCCURED()));
    }
}
