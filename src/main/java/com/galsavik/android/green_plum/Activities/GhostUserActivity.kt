/*
 * Lets a signed-in admin take over the app as another user. The email field is checked against a
 * pattern, and a dialog then collects the admin's password. The REST client logs in with the
 * admin's email, that password and the other user's email. On success the returned id drives a
 * user request, and the resulting page is reduced to an EFUser. Then the Realm database and
 * user-specific preferences are wiped, the user is stored, and the user id and tokens are saved
 * before EventListActivity opens. Every dialog and the navigation from network callbacks is posted
 * through runOnUiThread.
 */
package com.galsavik.android.green_plum.Activities

import GalsaVik.ObjectCallback
import GalsaVik.UseCase.UseCaseFactory

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.galsavik.android.green_plum.Database.DbManager
import com.galsavik.android.green_plum.Database.RealmRepositories.UserRealmRepository
import com.galsavik.android.green_plum.Models.Basic.Attributes
import com.galsavik.android.green_plum.Models.Basic.Data
import com.galsavik.android.green_plum.Models.Basic.EFUser
import com.galsavik.android.green_plum.Models.SavedSharedPreferences
import com.galsavik.android.green_plum.Models.UserPage
import com.galsavik.android.green_plum.Network.EFSdk.EFSdkNetworkManager
import com.galsavik.android.green_plum.Network.EFSdk.OAuthTokenSavedSharedPreferences
import com.galsavik.android.green_plum.Network.NetworkManager
import com.galsavik.android.green_plum.Network.NetworkState
import com.galsavik.android.green_plum.Tracking.TrackingManager

import com.google.gson.Gson

import event.farm.app.R

import io.realm.Realm

import java.io.IOException
import java.util.regex.Pattern

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class GhostUserActivity : AppCompatActivity() {

    private lateinit var networkState : NetworkState
    private lateinit var networkManager : NetworkManager
    private var emailEditText : EditText? = null
    private var clientId : String = ""
    private var clientSecret : String = ""
    /**
     * Supplies the admin's email for the login request once a password is entered.
     */
    private var dbManager : DbManager? = null
    private var trackingManager : TrackingManager? = null
    private var goButton : Button? = null
    /**
     * Cleared of user-specific details by deleteAllData, then refilled with the new user's id and
     * tokens in startCurrentEventsActivity.
     */
    private var savedSharedPreferences : SavedSharedPreferences? = null
    companion object {
        const val TAG = "GhostUserActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ghost_user)

        // Phones are locked to portrait; tablets keep whatever orientation the system chooses.
        when (resources.getBoolean(R.bool.isTablet)) {
            false -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            true -> {}
        }

        goButton = findViewById<View>(R.id.btn_go) as Button
        networkManager = NetworkManager(this)
        networkState = NetworkState(this)
        savedSharedPreferences = SavedSharedPreferences(applicationContext)
        this.emailEditText = findViewById<View>(R.id.editText_email) as EditText
        this.emailEditText?.requestFocus()
        dbManager = DbManager()
        trackingManager = TrackingManager.getInstance(this)
        trackingManager?.trackScreenDisplay("SCREEN-GhostUser","GhostUserActivity")
        clientId = this.resources.getString(R.string.client_id)
        clientSecret = this.resources.getString(R.string.client_secret)

        goButton?.setBackgroundResource(R.drawable.btn_press)
        goButton?.setOnClickListener{
            // Only an email matching the pattern opens the password dialog. A failed match shows
            // both an error dialog and an inline error on the field.
            if(emailValidator(emailEditText?.text.toString())) {
                enterPasswordDialog() // validate password
            }
            else {
                this.setErrorAlertDialog(resources.getString(R.string.please_enter_valid_email))
                emailEditText?.error       = resources.getString(R.string.invalid_email)
            }
        }

        this.emailEditText?.setOnEditorActionListener{ _, actionId, event ->
            // A hardware Enter reports both its key-down and key-up; only the key-down acts.
            if((event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) || actionId == EditorInfo.IME_ACTION_DONE){
                this.goButton?.performClick()
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs after the click.
            false
        }

        //Right Drawable Touch Listener
        this.emailEditText?.setOnTouchListener(object: View.OnTouchListener{
            // Index into compoundDrawables, which are ordered left, top, right, bottom.
            internal val DRAWABLE_RIGHT = 2
            override
            fun onTouch(view : View, event : MotionEvent):Boolean{
                if(event.action == MotionEvent.ACTION_UP) {
                    // A release counts as a tap on the right-hand icon when its raw x is at least
                    // the field's right minus the icon's width. For example, right 1000 and width
                    // 48 clear the text for rawX of 952 or more. With no icon the width falls back
                    // to 0.
                    if(event.rawX >= ((emailEditText?.right ?: 0) - (emailEditText?.compoundDrawables?.get(DRAWABLE_RIGHT)?.bounds?.width() ?: 0))) {
                        emailEditText?.setText("")
                        return false
                    }
                }
                // Returning false in both branches lets the EditText still handle the touch
                // itself, such as moving the cursor.
                return false
            }
        })
    }

    private fun enterPasswordDialog(){
        val message = "\n\n${resources.getString(R.string.enter_account_password)}"
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.custom_dialog, null)
        builder.setView(view)
        val editText = view.findViewById<View>(R.id.password_editText) as EditText

        builder.setTitle(resources.getString(R.string.password_required))
        builder.setMessage(message)

        builder.setPositiveButton("OK") { _, _ ->
            //Validate password
            val password = editText.text.toString().trim { it <= ' ' }
            // A blank password never reaches the network; the OK button has already closed the
            // password dialog, so the user must tap Go again.
            if (password != ""){
                //Do validation
                val adminEmail  = this.dbManager?.getUserEmail()
                // The email is trimmed here, so surrounding whitespace is not sent.
                val ghostUser = this.emailEditText?.text.toString().trim { it <= ' ' }
                this.requestGhostAccessToken(adminEmail, ghostUser, password)
            } else {
                //Prompt Error
                val msgTitle = resources.getString(R.string.password_required)
                this.alertDialog(msgTitle)
            }
        }

        builder.setNegativeButton("Cancel") { dialog, _ ->
            //Cancel
            dialog.dismiss()
        }

        val dlg = builder.create()
        // Taps outside are ignored, so only OK, Cancel or back closes the dialog.
        dlg.setCanceledOnTouchOutside(false)
        dlg.show()

    }

    fun emailValidator(email: String) : Boolean{
        val pattern = Pattern.compile("^[_A-Za-z0-9-.%+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$")
        val matcher = pattern.matcher(email)
        return matcher.matches()
    }

    /**
     * Shows an error-titled dialog whose single neutral OK button dismisses it.
     */
    fun setErrorAlertDialog(msg : String) {
        var dialog = AlertDialog.Builder(this).create()
        dialog.setTitle(resources.getString(R.string.error))
        dialog.setMessage(msg)

        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
        })
        dialog.show()
    }

    fun alertDialog(message : String) {
        var dialog = AlertDialog.Builder(this).create()
        dialog.setTitle(resources.getString(R.string.error))
        dialog.setMessage(message)

        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
        })
        dialog.show() //Show dialog
    }

    // Log in to app as the ghost user.
    private fun requestGhostAccessToken(adminEmail: String?, ghostUserEmail : String, password : String){
        // The same client performs the login and the follow-up user request.
        val galsaVikRestClient = EFSdkNetworkManager.getInstance(applicationContext).galsaVikRestClient
        galsaVikRestClient.loginGhostCredentials(adminEmail, password, ghostUserEmail, object: ObjectCallback<String> {
            override fun onSuccess(userId: String?) {
                // A success with no id is still treated as a failure and ends the flow.
                if (userId == null) {
                    runOnUiThread {
                        alertDialog("Something went wrong. Please try again.")
                    }
                    return
                }
                // Request the ghost user as an EF user
                UseCaseFactory(galsaVikRestClient).userDomainModel.GetUser(userId, listOf("isEFAdmin", "internalUserName"), null, null, object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        Log.e(TAG, "Retrieve User Error: ${e.message}", e)
                        runOnUiThread {
                            alertDialog("Something went wrong. Please try again.")
                        }
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // The body is read once into a string, since an OkHttp response body can
                        // be consumed only once.
                        val userBody : String? = response.body?.string()

                        // An error status carries an error body, not a user page.
                        if(userBody == null || !response.isSuccessful) {
                            runOnUiThread {
                                Log.e(TAG, "Retrieve User Error: status ${response.code}, userBody: $userBody")
                                alertDialog("Something went wrong. Please try again.")
                            }
                            return
                        }
                        // Only the primary email and id are carried into the stored user, and a
                        // missing email becomes an empty string.
                        val newUserPage = Gson().fromJson(userBody, UserPage::class.java)
                        val attributes = Attributes(primaryEmail = newUserPage.data.attributes.primaryEmail ?: "")
                        val data = Data(attributes = attributes, id = newUserPage.data.id)
                        val newEFUser = EFUser(data = data)
                        Log.w(TAG, "userBody: ${userBody}")

                        //Delete All Data
                        deleteAllData()

                        val userRealmRepository = UserRealmRepository()
                        userRealmRepository.addOrUpdate(newEFUser)

                        runOnUiThread {
                            startCurrentEventsActivity(newEFUser.data.id)
                        }
                    }

                } )
            }

            // Any login failure is reported as a bad email or password, whatever the exception
            // was.
            override fun onFailure(exception: Exception?) {
                runOnUiThread {
                    alertDialog("Invalid Email or Password")
                }
            }
        })
    }

    /**
     * Leaving this screen always reopens the event list rather than returning to whatever was
     * below it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this, EventListActivity::class.java)
        this.finish()
        this.startActivity(intent)
    }

    /**
     * Runs on the UI thread after the new user is stored. It saves the id, copies the tokens and
     * registers the id with tracking before switching screens.
     */
    fun startCurrentEventsActivity(userId : String) {
        this.savedSharedPreferences?.setUserId(userId)
        // Requests are authorised with the saved tokens, which deleteAllData cleared with the
        // admin's; the ghost user's, kept by the login's token saver, take their place.
        OAuthTokenSavedSharedPreferences(this).retrieveToken().let {
            this.savedSharedPreferences?.setAccessToken(it.accessToken)
            this.savedSharedPreferences?.setRefreshToken(it.refreshToken)
        }
        // Later tracking events are tied to the ghost user's id.
        this.trackingManager?.registerUser(userId)

        val intent = Intent(this, EventListActivity::class.java)
        this.finish()
        this.startActivity(intent)
    }

    /**
     * Clears user-specific preferences and every object in the default Realm, removing the admin's
     * local state before the ghost user is stored.
     */
    fun deleteAllData() {
        this.savedSharedPreferences?.removeAllUserSpecificDetails()

        val realm = Realm.getDefaultInstance()
        realm.removeAllChangeListeners()
        // deleteAll must run inside a write transaction, which executeTransaction opens, commits,
        // or cancels if the block throws.
        realm.executeTransaction{realm ->
            realm.deleteAll()
        }
        // Closing releases the instance that getDefaultInstance opened on this thread.
        realm.close()
    }
}
