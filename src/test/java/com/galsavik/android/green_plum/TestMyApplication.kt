package com.galsavik.android.green_plum

import android.Manifest

import org.robolectric.Shadows.shadowOf

/**
 * The app as a device installs it: its install-time permissions are granted before it starts.
 */
class TestMyApplication : MyApplication() {
    override fun onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        super.onCreate()
    }
}
