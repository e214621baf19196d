/*
 * Sends locally stored actions to the server one at a time, always the first entry returned by
 * dbManager.getAllActions(). run posts that action, deletes it only after the server reports
 * success, then calls itself again, so the queue drains until it is empty (onSuccess) or a post
 * fails or is halted (onFailure). A failed action stays in the database for a later run.
 */
package com.galsavik.android.green_plum.Service

import android.util.Log

import com.galsavik.android.green_plum.Database.DbManager
import com.galsavik.android.green_plum.Helper.EFMessageConstant
import com.galsavik.android.green_plum.Interfaces.ActionCallback
import com.galsavik.android.green_plum.Interfaces.FinishedCallback
import com.galsavik.android.green_plum.Models.Basic.Action
import com.galsavik.android.green_plum.Network.NetworkManager

class ActionsSyncManager(private val networkManager: NetworkManager,
                         private val dbManager: DbManager) {

    companion object {
        private const val TAG = "ActionsSyncManager"
    }

    /**
     * Never reset, so once halt is called every later run that still has actions fails with
     * MANAGERS_HALTED.
     */
    private var isHalted = false

    fun run(finishedCallback: FinishedCallback) {
        val allActions = dbManager.getAllActions()
        Log.e(TAG, "Actions remaining: ")
        for (action in allActions) {
            Log.e(TAG, "\t- ${action.actionType} - ${action.createdDate} :: ${action.id}")
        }
        // An empty queue reports success even after halt.
        if (allActions.size == 0) {
            Log.e(TAG, "\tnone")
            finishedCallback.onSuccess("all actions Synced successfully")
            return
        }
        val action = allActions.first()

        // Throws if the action has a null actionType.
        Log.w(TAG, "Sending: ${action.actionType!!}")

        if (isHalted) {
            Log.e(TAG, "All actions halted")
            finishedCallback.onFailure(EFMessageConstant.MANAGERS_HALTED)
        } else {
            postAction(action, object : FinishedCallback {
                override fun onSuccess(result: String) {
                    // Deleting before recursing makes the next run pick the following action; with
                    // three stored actions this gives three posts and deletes, and the fourth run
                    // finds none and succeeds.
                    dbManager.deleteAction(action)
                    run(finishedCallback)
                }

                override fun onFailure(errorMessage: String) {
                    Log.e(TAG, errorMessage)
                    if (errorMessage == NetworkManager.TIME_OUT) {
                        finishedCallback.onFailure(errorMessage)
                    } else {
                        finishedCallback.onFailure(errorMessage)
                    }
                }
            })
        }

    }

    private fun postAction(action: Action, actionPostCallback: FinishedCallback) {
        // Checked again here as well as in run, so both paths report MANAGERS_HALTED.
        if (!isHalted) {

            networkManager.sendAction(action, object : ActionCallback {
                override fun onSuccess(success: String) {
                    Log.i("postSuccess", "success")
                    actionPostCallback.onSuccess("action Success")
                }

                override fun onFailure(failure: String) {
                    Log.i("postFail", failure)
                    actionPostCallback.onFailure(failure)
                }
            })
        } else {
            Log.w(TAG, "ActionSyncManager halted successfully")
            actionPostCallback.onFailure(EFMessageConstant.MANAGERS_HALTED)
        }
    }

    /**
     * Does not cancel a request already sent; its result is still handled, and the halt takes
     * effect at the next run.
     */
    fun halt() {
        Log.i(TAG, "ActionSyncManager halted.")
        isHalted = true
    }
}
