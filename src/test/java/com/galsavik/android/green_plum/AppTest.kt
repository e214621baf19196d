package com.galsavik.android.green_plum

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.galsavik.android.green_plum.Activities.EditGuestActivity
import com.galsavik.android.green_plum.Activities.EventListActivity
import com.galsavik.android.green_plum.Activities.InvitationListActivity
import com.galsavik.android.green_plum.Adapters.EventItems
import com.galsavik.android.green_plum.Adapters.EventListAdapter
import com.galsavik.android.green_plum.Adapters.InvitationListAdapter
import com.galsavik.android.green_plum.Models.Basic.Invitation
import com.galsavik.android.green_plum.Activities.LoginActivity
import com.galsavik.android.green_plum.Helper.SingletonHolder
import com.galsavik.android.green_plum.Network.EFSdk.EFSdkNetworkManager
import com.galsavik.android.green_plum.Network.EFSdk.OAuthTokenSavedSharedPreferences
import com.galsavik.android.green_plum.Tracking.TrackingManager
import com.galsavik.android.green_plum.repository.QrCodeRepository
import com.google.firebase.database.FirebaseDatabase

import event.farm.app.R

import io.realm.Realm

import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo

import stubserver.StubServer

import java.io.File
import java.nio.file.Paths

/**
 * Base of the app's tests: the stub server, an empty Realm and Firebase tree, and fresh app
 * singletons before each test; the activities a test started are closed after it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = TestMyApplication::class)
abstract class AppTest {
    companion object {
        val server: StubServer by lazy { StubServer.start(18089, Paths.get("stubs/data/server-seed.json")) }
    }

    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun resetState() {
        server.reset()
        FirebaseDatabase.reset()
        Realm.getDefaultInstance().apply { executeTransaction { it.deleteAll() } }.close()
        // The singletons keep the context of the test that created them.
        renew(EFSdkNetworkManager, EFSdkNetworkManager::class.java)
        renew(TrackingManager, TrackingManager::class.java)
        val apiClient = QrCodeRepository::class.java.getDeclaredField("apiClient")
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        unsafe.putObject(unsafe.staticFieldBase(apiClient), unsafe.staticFieldOffset(apiClient),
            EFSdkNetworkManager.getInstance(RuntimeEnvironment.getApplication())
                .getFreshGalsaVikRestClient(OAuthTokenSavedSharedPreferences(RuntimeEnvironment.getApplication())))
    }

    @After
    fun closeActivities() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        idle()
    }

    private fun renew(holder: SingletonHolder<*, *>, type: Class<*>) {
        val constructor = type.getDeclaredConstructor(android.content.Context::class.java).apply { isAccessible = true }
        SingletonHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(holder, null)
        SingletonHolder::class.java.getDeclaredField("creator").apply { isAccessible = true }
            .set(holder, { context: android.content.Context -> constructor.newInstance(context) })
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T {
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers += controller
        idle()
        return controller.get()
    }

    /** Starts the activity that [from] started last, as the system would. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity ?: error("nothing was started")
        check(intent.component?.className == type.name) { "started ${intent.component?.className}" }
        return start(type, intent)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [condition] holds, while the app's background work goes on. */
    fun waitUntil(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("condition not met in $timeoutMs ms")
    }

    /** The message of the dialog shown last, if it is still showing. */
    fun dialogMessage(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Logs in on the login screen and opens the event list it leads to. */
    fun logIn(email: String = "staff@example.com", password: String = "password1"): EventListActivity {
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.editText_email).setText(email)
        login.findViewById<EditText>(R.id.editText_password).setText(password)
        login.findViewById<View>(R.id.btn_login).performClick()
        waitUntil { login.isFinishing }
        return follow(login, EventListActivity::class.java)
    }

    /** Logs in and opens the guest list of [eventId] from the event list, as a tap on its row does. */
    fun openGuestList(eventId: String = "event-current", email: String = "staff@example.com", password: String = "password1"): InvitationListActivity {
        val eventList = logIn(email, password)
        val list = eventList.findViewById<RecyclerView>(R.id.current_events_list)
        val adapter = list.adapter as EventListAdapter
        waitUntil { adapter.currentList.any { it is EventItems.SingleEventItem && it.data.id == eventId } }
        idle()
        val position = adapter.currentList.indexOfFirst { it is EventItems.SingleEventItem && it.data.id == eventId }
        list.scrollToPosition(position)
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val guestList = follow(eventList, InvitationListActivity::class.java)
        waitUntil { guestRows(guestList).isNotEmpty() }
        return guestList
    }

    /** The guests the guest list shows, in order. */
    fun guestRows(guestList: InvitationListActivity): List<Invitation> =
        (guestList.findViewById<RecyclerView>(R.id.my_recycler_view).adapter as InvitationListAdapter).invitations

    /** Saves what [activity] shows as target/screens/[name].png. */
    fun screenshot(activity: Activity, name: String): File {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Hands [intent] to the running [activity] as the system does for singleTop and NFC foreground dispatch. */
    fun newIntent(activity: Activity, intent: Intent) {
        controllers.last { it.get() === activity }.newIntent(intent)
        idle()
    }

    /**
     * Pulls [layout] down to refresh: calls the listener the app set on it, as the end of the pull
     * does (Robolectric never ends the spinner's animation, which is what calls it).
     */
    fun pullToRefresh(layout: SwipeRefreshLayout) {
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle()
    }

    /** Taps the action button (check in, undo, promote) on the row of [invitationId]. */
    fun tapGuestButton(guestList: InvitationListActivity, invitationId: String) {
        val rows = guestList.findViewById<RecyclerView>(R.id.my_recycler_view)
        val position = guestRows(guestList).indexOfFirst { it.id == invitationId }
        rows.scrollToPosition(position)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 5000)
        rows.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.checkInButton).performClick()
        idle()
    }

    /** Takes the device off the network, or back on it. */
    fun setOnline(online: Boolean) {
        val connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        connectivity.setActiveNetworkInfo(if (online) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null)
    }

    /** Taps [invitationId]'s row on the guest list and opens the edit screen it leads to. */
    fun openGuest(guestList: InvitationListActivity, invitationId: String): EditGuestActivity {
        val rows = guestList.findViewById<RecyclerView>(R.id.my_recycler_view)
        val position = guestRows(guestList).indexOfFirst { it.id == invitationId }
        rows.scrollToPosition(position)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 5000)
        rows.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return follow(guestList, EditGuestActivity::class.java)
    }
}
