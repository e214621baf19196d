/*
 * Checks the version check against versions the test server reports for the app. A hard block
 * shows a dialog that back cannot close and whose one button opens the store listing. A soft
 * notice can be dismissed and is not shown again when another event list screen starts.
 */
package com.galsavik.android.green_plum.Activities

import android.content.DialogInterface
import android.net.Uri
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.galsavik.android.green_plum.AppTest

import event.farm.app.R

import kotlinx.coroutines.job

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The app version check every screen with the sync indicator makes when it resumes. */
class KillSwitchDialogTest : AppTest() {
    private fun dialogTitle() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()

    @Test
    fun aNewerHardVersionBlocksTheApp() {
        server.setAppVersion("check-in-android", "7.7", "8.0")
        val eventList = logIn()
        waitUntil { dialogTitle() == eventList.getString(R.string.kill_switch_unsupported_version) }
        ShadowDialog.getLatestDialog().onBackPressed()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // Its one way out is the store listing.
        val update = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL)
        assertEquals(eventList.getString(R.string.kill_switch_update_now), update.text.toString())
        update.performClick()
        idle()
        // The update button opens the market details page for the app's package.
        assertEquals(Uri.parse("market://details?id=com.galsavik.android.green_plum"), shadowOf(eventList).nextStartedActivity.data)
    }

    @Test
    fun aNewerSoftVersionIsAnnouncedOnce() {
        server.setAppVersion("check-in-android", "8.0", "7.0")
        val eventList = logIn()
        waitUntil { dialogTitle() == eventList.getString(R.string.kill_switch_new_version_available) }
        ShadowDialog.getLatestDialog().onBackPressed()
        assertNull(dialogMessage())

        val shown = ShadowDialog.getShownDialogs().size
        val next = start(EventListActivity::class.java)
        // When the new screen's scope has no child jobs left, its version check has finished, so
        // an unchanged dialog count means no second notice.
        waitUntil { next.scope.coroutineContext.job.children.none() }
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }
}
