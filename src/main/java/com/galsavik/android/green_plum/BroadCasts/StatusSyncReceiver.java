package com.galsavik.android.green_plum.BroadCasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galsavik.android.green_plum.Helper.EFMessageConstant;
import com.galsavik.android.green_plum.Models.StatusMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * This class is used as a broadcast receiver that
 * catches that statuses were changed and synced and
 * posts a message to EventBus.
 */

public class StatusSyncReceiver extends BroadcastReceiver {

    public static String intentFilter = "app.checkin.android.farm.event.galsavik.StatusSyncReceiver";

    public void onReceive(Context context, Intent intent) {
        // Intent content is ignored. Each matching broadcast posts one STATUS_CHANGED_SYNCED
        // message to the default EventBus, with no error body.
        EventBus.getDefault().post(new StatusMessage(EFMessageConstant.INSTANCE.getSTATUS_CHANGED_SYNCED()));
    }
}
