package com.galsavik.android.green_plum

import android.Manifest

import com.segment.analytics.Analytics

import org.robolectric.Shadows.shadowOf

/**
 * The app as a device installs and starts it: its install-time permissions are granted, and no
 * Segment client of an earlier test's process is left over.
 */
class TestMyApplication : MyApplication() {
    override fun onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        (Analytics::class.java.getDeclaredField("INSTANCES").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
        Analytics::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        super.onCreate()
    }
}
