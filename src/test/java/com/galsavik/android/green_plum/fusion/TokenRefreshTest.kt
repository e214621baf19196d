/*
 * Logs in and waits for the event list to show its first event. It then has the test server drop
 * every access token and rename that event before the user pulls to refresh. Only a list call that
 * gets through can show the new name, so seeing it proves the token was refreshed. When the server
 * is told to refuse refresh, the app must instead start the login screen in a new task and delete
 * the stored user.
 */
package com.galsavik.android.green_plum.fusion

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.galsavik.android.green_plum.Activities.EventListActivity
import com.galsavik.android.green_plum.Activities.LoginActivity
import com.galsavik.android.green_plum.Adapters.EventItems
import com.galsavik.android.green_plum.Adapters.EventListAdapter
import com.galsavik.android.green_plum.AppTest
import com.galsavik.android.green_plum.Database.RealmRepositories.UserRealmRepository
import com.galsavik.android.green_plum.Models.SavedSharedPreferences

import event.farm.app.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An access token the server no longer takes is refreshed once; a refused refresh logs the user out. */
class TokenRefreshTest : AppTest() {
    private fun eventNames(eventList: EventListActivity) =
        (eventList.findViewById<RecyclerView>(R.id.current_events_list).adapter as EventListAdapter).currentList
            .filterIsInstance<EventItems.SingleEventItem>().map { it.data.name }

    /**
     * Waiting for the first event name ensures the initial load has finished before any token is
     * dropped.
     */
    private fun loggedIn() = logIn().also { eventList -> waitUntil { "Spring Gala" in eventNames(eventList) } }

    /** The server drops every access token, and the user pulls the event list to refresh. */
    private fun expireTokensAndPull(eventList: EventListActivity) {
        server.expireAccessTokens()
        server.renameEvent("event-current", "Spring Gala Dinner")
        pullToRefresh(eventList.findViewById<RecyclerView>(R.id.current_events_list).parent as SwipeRefreshLayout)
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheCallGoesThrough() {
        val eventList = loggedIn()
        val tokens = SavedSharedPreferences(eventList)
        // Both tokens are read before expiry; the assertions below require the refresh to replace
        // each of them.
        val before = listOf(tokens.getAccessToken(), tokens.getRefreshToken())
        expireTokensAndPull(eventList)
        waitUntil { "Spring Gala Dinner" in eventNames(eventList) }
        assertNotEquals(before[0], tokens.getAccessToken())
        assertNotEquals(before[1], tokens.getRefreshToken())
    }

    @Test
    fun aRefusedRefreshLeadsBackToTheLoginScreen() {
        val eventList = loggedIn()
        server.refuseRefresh(true)
        expireTokensAndPull(eventList)
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is kept in started
        // rather than read a second time.
        waitUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { started = it } != null }
        assertEquals(LoginActivity::class.java.name, started!!.component!!.className)
        assertTrue(started!!.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertNull(UserRealmRepository().query("user-staff"))
        // The captured intent is actually launched, to show that the login screen it leads to
        // opens with its login button visible.
        assertTrue(start(LoginActivity::class.java, started).findViewById<View>(R.id.btn_login).isShown)
    }
}
