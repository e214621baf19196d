package com.galsavik.android.green_plum

import android.content.Intent
import android.view.View

import com.galsavik.android.green_plum.Activities.LoginActivity

import event.farm.app.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/**
 * The app starts as the host starts it: MyApplication, then the launcher activity with its
 * layout. Also the README's start command, which leaves target/screens/start.png to look at.
 */
class AppStartTest : AppTest() {
    @Test
    fun launcherOpensTheLoginScreen() {
        val application = RuntimeEnvironment.getApplication() as MyApplication
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(application.packageName)
        val component = application.packageManager.queryIntentActivities(launcher, 0).single().activityInfo
        assertEquals(LoginActivity::class.java.name, component.name)

        val login = start(LoginActivity::class.java, launcher.setClassName(application, component.name))
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.btn_login).visibility)
        assertTrue(screenshot(login, "start").length() > 0)
    }
}
