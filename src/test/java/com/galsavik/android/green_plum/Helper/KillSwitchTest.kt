/*
 * Checks KillSwitch's version comparison over pairs of current and server versions.
 */
package com.galsavik.android.green_plum.Helper

import android.app.Activity

import com.galsavik.android.green_plum.AppTest

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class KillSwitchTest : AppTest() {
    @Test
    fun theServerVersionIsNewerOnlyWhenItsFirstDifferingPartIsGreater() {
        // The activity is only created, not set up; the comparison needs no lifecycle.
        val killSwitch = KillSwitch(Robolectric.buildActivity(Activity::class.java).get())
        // current version to server version, and whether the server's is newer
        val cases = listOf(
            Triple("7.7", "7.10", true), Triple("7.7", "8", true), Triple("7.7", "7.7.1", true),
            Triple("7.7", "7.7", false), Triple("7.7", "7", false), Triple("7.10", "7.9", false),
            Triple("7.7.1", "7.7", false), Triple("7.7", "6.9.9", false), Triple("0.7", ".8", true))
        for ((current, server, newer) in cases) {
            assertEquals("$current -> $server", newer, killSwitch.isServerVersionGreaterThanCurrentVersion(current, server))
        }
    }
}
