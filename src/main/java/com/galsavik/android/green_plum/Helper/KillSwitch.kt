/*
 * Checks the server's hard and soft version thresholds against this build's version and shows
 * either a blocking or a dismissible update dialog. checkAppVersion fetches the versions with the
 * stored access token and compares them through isServerVersionGreaterThanCurrentVersion. It then
 * calls killSwitchAlertDialog, which switches to the main thread to build the dialog. The hard
 * check runs first, so a hard dialog suppresses the soft one. The softVersion field set by
 * checkAppVersion is what the dialog later saves, so the dialog relies on a prior check.
 * updateAppPlayStore opens the store listing, and dispose dismisses any dialog still showing.
 */
package com.galsavik.android.green_plum.Helper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.galsavik.android.green_plum.Models.SavedSharedPreferences
import com.galsavik.android.green_plum.Network.api.KillSwitchApi
import com.galsavik.android.green_plum.Network.api.KillSwitchRoot
import event.farm.app.R
import io.sentry.Sentry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * This class will deal with soft & hard kill switches and navigate the users to play store to
 * update the app.
 */
class KillSwitch(private val context: Activity) {

    /**
     * Replaced by each dialog call, so dispose only reaches the most recent dialog.
     */
    private var alertDialogKillSwitch: AlertDialog? = null

    private var savedSharedPreferences: SavedSharedPreferences = SavedSharedPreferences(context)

    /**
     * Shared preferences are used to store 'soft' kill switch version number to prevent showing
     * the alert again & again if a user already knows about it
     */
    private var softVersionNumberSharedPreferences: String? = null

    /* Version of this build, compared against the versions reported by the server */
    private val currentAppVersion: String = "7.7"

    /**
     * Both stay null until a response is parsed; softVersion is the value a soft dialog later
     * saves.
     */
    private var hardVersion: String? = null
    private var softVersion: String? = null

    private companion object {
        const val KILL_SWITCH_PATH = "KillSwitch/Android/check-in"

        const val KILL_SWITCH_HARD_VERSION = "hardVersion"
        const val KILL_SWITCH_SOFT_VERSION = "softVersion"
    }

    /**
     * Compares dot-separated numeric parts from left to right and treats missing current parts as
     * 0. With current 7.7, server 7.10 gives 7=7 and then 10>7, so true. Server 7.7.1 is true on
     * 1>0. Server 7 ends the loop and gives false, as do equal versions.
     */
    fun isServerVersionGreaterThanCurrentVersion(currentVersion: String, serverVersion: String): Boolean {
        val idx2: Int = serverVersion.indexOf('.')
        val idx1: Int = currentVersion.indexOf('.')
        var sv = serverVersion

        // A leading dot becomes a leading zero, so .5 is read as 0.5.
        if (idx2 == 0) {
            sv = "0$sv"
        }
        var cv = currentVersion
        if (idx1 == 0) {
            cv = "0$cv"
        }

        val cvString =
            cv.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val svString =
            sv.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        // An empty server string splits into one empty part, which is dropped, leaving nothing to
        // compare.
        if (svString.isEmpty()) {
            return false
        }

        var j = 0
        for (s in svString) {
            // A non-numeric part throws NumberFormatException; checkAppVersion catches it and
            // reports it to Sentry.
            val iv = s.toInt()
            val cv: Int = if (cvString.size > j) {
                cvString[j].toInt()
            } else 0

            when {
                iv > cv -> { // if the server version is High
                    return true
                }
                cv > iv && cvString.size != svString.size -> { // if the versions have a different number of parts
                    return false
                }
                cv > iv -> { // if the current version is High
                    return false
                }
                else -> { // if digits same, then proceed to the next
                    j++
                }
            }
        }
        return false // 0 || If both are same version
    }

    suspend fun checkAppVersion() {

        softVersionNumberSharedPreferences = savedSharedPreferences.getAppSoftKillVersionNumber() ?: "0"

        val sharedPreferences = SavedSharedPreferences(context)

        val token = sharedPreferences.getAccessToken()

        val response: Response<KillSwitchRoot>
        // A network failure is logged and reported, and the check ends with no dialog.
        try {
            response = KillSwitchApi.create(token).getAppVersion()
        } catch (e: Exception) {
            e.printStackTrace()
            Sentry.captureException(e)
            return
        }

        try {
            hardVersion = response.body()?.data?.attributes?.hardVersion
            softVersion = response.body()?.data?.attributes?.softVersion

            // A missing hardVersion returns before the soft version is looked at.
            if (isServerVersionGreaterThanCurrentVersion(
                    currentAppVersion, hardVersion ?: return
                )
            ) {
                val title = context.resources.getString(R.string.kill_switch_unsupported_version)
                val msg = context.resources.getString(R.string.kill_switch_we_do_not_support)
                killSwitchAlertDialog(true, title, msg, true)
            } else if (isServerVersionGreaterThanCurrentVersion(
                    currentAppVersion, softVersion ?: return
                )
            ) {
                // Skips the soft alert if this soft version was already shown and saved.
                if (savedSharedPreferences.getAppSoftKillVersionNumber() == softVersion) {
                    return
                }
                val title = context.resources.getString(R.string.kill_switch_new_version_available)
                val msg = context.resources.getString(R.string.kill_switch_new_version_soft_kill_switch)
                killSwitchAlertDialog(false, title, msg, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Sentry.captureException(e)
        }
    }

    suspend fun killSwitchAlertDialog(
        isHardKillSwitch: Boolean,
        title: String,
        msg: String,
        shouldShowButton: Boolean = true,
    ) {
        // Dialog calls need the main thread, and checkAppVersion can be called from any
        // dispatcher.
        withContext(Dispatchers.Main) {
            // Build the alert dialog
            val builder = AlertDialog.Builder(context)
            alertDialogKillSwitch = builder.create()
            alertDialogKillSwitch?.setTitle(title)
            alertDialogKillSwitch?.setMessage(msg)

            if (shouldShowButton) {
                val positiveButtonLabel = context.resources.getString(R.string.kill_switch_update_now)
                alertDialogKillSwitch?.setButton(
                    AlertDialog.BUTTON_NEUTRAL,
                    positiveButtonLabel
                ) { dialog, _ ->
                    dialog.dismiss()
                    updateAppPlayStore()
                }
            }

            // Show the AlertDialog
            if (alertDialogKillSwitch?.isShowing == false) {
                // Cancelability is set after show, so the hard dialog cannot be closed with back;
                // touches outside close neither kind.
                alertDialogKillSwitch?.show()
            }

            alertDialogKillSwitch?.setCanceledOnTouchOutside(false)

            // Only the soft path saves the version, so a hard alert appears again on every check.
            if (isHardKillSwitch) {
                alertDialogKillSwitch?.setCancelable(false)
            } else {
                // Remember the soft version so this alert is not shown again for it
                savedSharedPreferences.setAppSoftKillVersionNumber(softVersion)
            }
        }
    }

    fun updateAppPlayStore() {
        // Might consists .prelive. Therefore we are saving the package name AFTER replacing it
        val packageName = context.packageName.replace(".prelive", "")
        // The store app link uses a fixed id. If no app handles it, the web link uses the running
        // package name without .prelive, so x.prelive becomes x. A failure of this second start is
        // not caught here.
        try {
            context.startActivity(Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.galsavik.android.green_plum")
            ))
        } catch(e: ActivityNotFoundException) {
            context.startActivity(Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            ))
        }
    }

    /**
     * Call this when the Activity goes away, so that a dialog still showing is dismissed.
     */
    fun dispose() {
        alertDialogKillSwitch?.let {
            if (alertDialogKillSwitch!!.isShowing) {
                alertDialogKillSwitch?.dismiss()
            }
        }
    }
}
