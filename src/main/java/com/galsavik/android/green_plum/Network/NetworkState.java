package com.galsavik.android.green_plum.Network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a network connection, or is making one. Written in Java so that Kotlin
 * callers can use both isConnectedOrConnecting() and the isConnectedOrConnecting property.
 */
public class NetworkState {
    private final ConnectivityManager connectivityManager;

    public NetworkState(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isConnectedOrConnecting() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
