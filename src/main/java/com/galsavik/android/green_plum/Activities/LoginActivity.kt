/*
 * Decides at launch whether a stored session can be reused, and otherwise runs the email and
 * password login. logIn first swaps the credentials for access and refresh tokens on a background
 * coroutine and stores them. It then asks the REST client for the current user, saves that record
 * and stores its id before the event list opens. A failure at either step goes through
 * loginFailed, which clears the tokens again. The LoginCallback methods swap the login form for
 * the new-account fragment and back.
 */
package com.galsavik.android.green_plum.Activities

import GalsaVik.ObjectCallback

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.galsavik.android.green_plum.Database.RealmRepositories.UserRealmRepository
import com.galsavik.android.green_plum.Fragments.NewAccountCreatedFragment
import com.galsavik.android.green_plum.Helper.TrackEventConstant
import com.galsavik.android.green_plum.Interfaces.LoginCallback
import com.galsavik.android.green_plum.Models.Basic.EFUser
import com.galsavik.android.green_plum.Models.SavedSharedPreferences
import com.galsavik.android.green_plum.Network.EFSdk.EFSdkNetworkManager
import com.galsavik.android.green_plum.Tracking.TrackingManager
import com.galsavik.android.green_plum.fusion.FusionModule
import com.galsavik.android.green_plum.fusion.api.LoginRequestDto
import com.galsavik.android.green_plum.fusion.api.ResetPwdRequestDto

import event.farm.app.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The start of the app: a stored user goes straight to the event list, anyone else logs in here.
 */
class LoginActivity : AppCompatActivity(), LoginCallback {

    private lateinit var savedSharedPreferences: SavedSharedPreferences
    private lateinit var trackingManager: TrackingManager
    /**
     * Both EditTexts are assigned only on the path that shows the layout; when onCreate returns
     * early to the event list, they stay uninitialised.
     */
    private lateinit var emailEditText: EditText
    private lateinit var passwordEditText: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedSharedPreferences = SavedSharedPreferences(applicationContext)
        trackingManager = TrackingManager.getInstance(applicationContext)

        // EventListActivity needs both the stored user id and that user's record.
        val userId = savedSharedPreferences.getUserId()
        // A stored id whose user record is missing is treated like no id, so the login screen is
        // shown.
        if (userId != null && UserRealmRepository().query(userId) != null) {
            startEventListActivity()
            // Returning here keeps setContentView and the screen tracking from running for an
            // activity that has already finished.
            return
        }

        setContentView(R.layout.activity_login)
        trackingManager.trackScreenDisplay(TrackEventConstant.SCREEN_LOGIN, TrackEventConstant.LOGIN_ACTIVITY)
        // Tracking stays anonymous until registerUser ties it to the user id after a successful
        // login.
        trackingManager.startTrackingAnonymously()
        emailEditText = findViewById(R.id.editText_email)
        passwordEditText = findViewById(R.id.editText_password)
        findViewById<View>(R.id.btn_login).setOnClickListener { logIn() }
        findViewById<View>(R.id.btn_forgot_password).setOnClickListener { resetPassword() }
    }

    private fun logIn() {
        val email = emailEditText.text.toString().trim()
        val password = passwordEditText.text.toString()
        if (email.isEmpty() || password.isEmpty()) {
            showMessage(getString(R.string.please_enter_email_and_password))
            return
        }
        trackingManager.trackTap(TrackEventConstant.EVENT_LOGIN_ATTEMPTED, null)

        // Both network steps run on the IO dispatcher; each dialog and activity change is posted
        // back with runOnUiThread.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val tokens = FusionModule().provideFusionApi().login(
                    LoginRequestDto(email, password, getString(R.string.client_id), getString(R.string.client_secret))
                )
                // The tokens are stored before the user request below, which relies on them.
                savedSharedPreferences.setAccessToken(tokens.token)
                savedSharedPreferences.setRefreshToken(tokens.refreshToken)
            } catch (e: Exception) {
                runOnUiThread { loginFailed() }
                // return@launch ends only this coroutine, so no user request follows a failed
                // token exchange.
                return@launch
            }
            // /v2/me answers for the token just stored, so the user id argument is not used.
            EFSdkNetworkManager.getInstance(applicationContext).galsaVikRestClient.getUser("", object : ObjectCallback<EFUser> {
                override fun onSuccess(user: EFUser) {
                    UserRealmRepository().addOrUpdate(user)
                    runOnUiThread {
                        savedSharedPreferences.setUserId(user.data.id)
                        trackingManager.registerUser(user.data.id)
                        trackingManager.trackSuccess(TrackEventConstant.EVENT_LOGIN_SUCCEEDED, null)
                        startEventListActivity()
                    }
                }

                override fun onFailure(exception: Exception?) {
                    runOnUiThread { loginFailed() }
                }
            })
        }
    }

    private fun loginFailed() {
        // Clearing the tokens undoes what logIn stored, so a failed user lookup leaves no tokens
        // without a user id.
        savedSharedPreferences.clearTokens()
        trackingManager.trackFailure(TrackEventConstant.EVENT_LOGIN_FAILED, null)
        showMessage(getString(R.string.invalid_email_or_password))
    }

    private fun resetPassword() {
        val email = emailEditText.text.toString().trim()
        if (email.isEmpty()) {
            showMessage(getString(R.string.please_enter_valid_email))
            return
        }
        trackingManager.trackTap(TrackEventConstant.EVENT_FORGOT_PASSWORD, null)

        GlobalScope.launch(Dispatchers.IO) {
            // The try is an expression: message is either the sent text with the email filled in
            // or the failure text, and both are shown on the UI thread.
            val message = try {
                FusionModule().provideFusionRefreshApi().resetPassword(ResetPwdRequestDto(email, getString(R.string.client_id)))
                getString(R.string.password_reset_sent, email)
            } catch (e: Exception) {
                getString(R.string.password_reset_failed)
            }
            runOnUiThread { showMessage(message) }
        }
    }

    private fun showMessage(message: String) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    private fun startEventListActivity() {
        // The login screen finishes first, so going back from the event list leaves the app
        // instead of returning here.
        finish()
        startActivity(Intent(this, EventListActivity::class.java))
    }

    // MARK: - LoginCallback

    override fun showLogin() {
        findViewById<View>(R.id.login_form)?.visibility = View.VISIBLE
    }

    override fun showAccountSuccessFragment() {
        findViewById<View>(R.id.login_form).visibility = View.GONE
        supportFragmentManager.beginTransaction()
            .replace(R.id.login_fragment_container, NewAccountCreatedFragment())
            .commit()
    }

    override fun removeAccountSuccessFragment() {
        // When the container holds no fragment, the let block is skipped and nothing is committed.
        supportFragmentManager.findFragmentById(R.id.login_fragment_container)?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
    }
}
