package com.galsavik.android.green_plum.SyncManager

import android.content.Context
import android.util.Log

import com.galsavik.android.green_plum.Database.DbManager
import com.galsavik.android.green_plum.Helper.EFMessageConstant
import com.galsavik.android.green_plum.Interfaces.FinishedCallback
import com.galsavik.android.green_plum.Network.NetworkManager
import com.galsavik.android.green_plum.Network.NetworkState
import com.galsavik.android.green_plum.Service.ActionsSyncManager
import com.galsavik.android.green_plum.Service.EventSyncManager
import com.galsavik.android.green_plum.Service.StatusManager

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Handles syncing local database with the network by requesting latest information and retrieving
 * updates to local database to the network.
 */
class EventListSyncManager(val userId: String, val context: Context) {


    private var timer: Timer? = null

    private var isHalted = false

    private var dbManager = DbManager()

    private var networkManager = NetworkManager(context)

    val updateObservable = Variable<UpdateType>(UpdateType.INITIAL)


    private var statusManager = StatusManager(context)

    private val networkState = NetworkState(context)

    private var actionsSyncManager = ActionsSyncManager(
        networkManager,
        dbManager
    )

    private var eventSyncManager =
        EventSyncManager(networkManager, dbManager, userId)

    private var isCompleted = true

    companion object {
        internal const val TAG = "EventListSyncManager"
    }

    enum class UpdateType{
        INITIAL, EVENT_LIST, ERROR
    }

    /**
     * Sets timer responsible for implementing recursive behavior. Cancels any pending timer and
     * schedules the given task to run after 30 seconds
     */
    private fun createTimer(task: TimerTask) {
        if (timer != null) {
            // A cancelled Timer cannot schedule again, so a new Timer is always created below.
            timer!!.cancel()
            timer = null
        }
        timer = Timer()
        // One-shot delay of 30000 ms, which is 30 seconds. Recurring runs come only from each
        // cycle scheduling the next one.
        timer!!.schedule(task, 30000)
    }

    /**
     * Main method for sync manager processes. Handles pushing server actions then getting
     * new event list information. The result is reported through the given callback
     */
    private fun updateEventsForUser(finishedCallback: FinishedCallback) {
        /* Main processes for syncing */
        statusManager.currentStatus = StatusManager.SYNCING
        // Halting also cancels any pending timer and swaps in fresh managers. isHalted is cleared
        // right after so that callbacks from this run may schedule retries again. A cycle that
        // finds the managers halted from outside stops here; the check and the clearing share
        // haltAllManagers' lock, so no halt falls between them.
        synchronized(this) {
            if (isHalted) {
                finishedCallback.onFailure(EFMessageConstant.MANAGERS_HALTED)
                return
            }
            haltAllManagers() /* Ensure all managers are stopped before re-running */
            isHalted = false
        }

        if (networkState.isConnectedOrConnecting) {
            /* Push user's actions to the server to update server */


            actionsSyncManager.run (object : FinishedCallback {
                override fun onSuccess(result: String) {
                    // set timer so that it leads to updateEventsForUser method to retry actions update
                    if (!isHalted) {
                        // Schedules the next full cycle with the same callback even after a
                        // successful actions push, so syncing repeats every 30 seconds while not
                        // halted.
                        createTimer(object : TimerTask() {
                            override fun run() {
                                updateEventsForUser(finishedCallback)
                            }
                        })
                    }

                    /* Get user's event information from the server */
                    if (networkState.isConnectedOrConnecting) {
                        eventSyncManager.run(object : FinishedCallback {
                            override fun onSuccess(result: String) {
                                /* Finished update successfully */
                                finishedCallback.onSuccess("EventSyncManager run Successful: $result")
                                Log.w(
                                    TAG,
                                    "EventSyncManager run Successful: $result"
                                )
                                statusManager.currentStatus = StatusManager.SYNCED

                            }

                            override fun onFailure(errorMessage: String) {
                                if (!isHalted) {
                                    createTimer(object : TimerTask() {
                                        override fun run() {
                                            // A later createTimer call cancels the timer set after
                                            // the actions push, so only this retry stays pending.
                                            // The retry goes through the public overload, so its
                                            // result reaches updateObservable and not this
                                            // finishedCallback.
                                            updateEventsForUser()
                                        }
                                    })
                                    statusManager.setNetworkErrorBody(errorMessage)
                                    statusManager.currentStatus = StatusManager.ERROR
                                    finishedCallback.onFailure("EventSyncManager run Failed: $errorMessage")
                                    Log.e(
                                        TAG,
                                        "EventSyncManager run Failed: $errorMessage"
                                    )
                                } else {
                                    Log.e(
                                        TAG,
                                        "failed, with error: "
                                    )
                                    finishedCallback.onFailure(
                                        EFMessageConstant.MANAGERS_HALTED
                                    )
                                }
                            }
                        })
                    } else {
                        statusManager.currentStatus = StatusManager.NO_CONNECTION
                        finishedCallback.onFailure("No Network Connection: Cannot update events.")
                    }
                }

                override fun onFailure(errorMessage: String) {


                    /* Attempt this step again if ActionsSyncManager failed to run. */
                    if (!isHalted) {
                        createTimer(object : TimerTask() {
                            override fun run() {
                                // Same retry path as on event sync failure. The result is reported
                                // through updateObservable on the IO dispatcher.
                                updateEventsForUser()
                            }
                        })

                        statusManager.setErrorInAction(errorMessage)
                        statusManager.currentStatus = StatusManager.ERROR
                        finishedCallback.onFailure("Actions failed to sync: $errorMessage")
                    } else {
                        finishedCallback.onFailure(EFMessageConstant.MANAGERS_HALTED)
                    }
                }
            })


        } else {
            /* Setup timer to re-run this task once from network disconnection */
            if (!isHalted) {
                createTimer(object: TimerTask(){
                    override fun run() {
                        // With no connection, the whole cycle, actions push included, is tried
                        // again after 30 seconds.
                        updateEventsForUser()
                    }
                })
            }
            statusManager.currentStatus = StatusManager.NO_CONNECTION
            finishedCallback.onFailure("No Network Connection: Cannot post actions.")
        }
    }

    fun updateEventsForUser(){
        // Once haltAllManagers runs from outside, every call returns here, and a cycle already
        // launched or fired by the timer stops in the private overload.
        if (isHalted) return
        GlobalScope.launch(Dispatchers.IO) {
            updateEventsForUser(object: FinishedCallback {
                override fun onSuccess(result: String) {
                    // Maps the callback result onto the observable. It stays INITIAL until the
                    // first cycle finishes.
                    updateObservable.value = UpdateType.EVENT_LIST
                }

                override fun onFailure(errorMessage: String) {
                    updateObservable.value = UpdateType.ERROR

                }
            })
        }
    }

    /**
     * Stops all managers, then recreates them
     */
    @Synchronized
    fun haltAllManagers() {
        // Set before anything is torn down, so callbacks still in flight see the halt, report
        // MANAGERS_HALTED and schedule no retry.
        isHalted = true
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        actionsSyncManager.halt()
        eventSyncManager.halt()
        networkManager.halt()
        dbManager.halt()
        Log.i(TAG, "All managers halted")
        // Halted instances are dropped. The sync managers are rebuilt on the new network and
        // database managers so they share them.
        networkManager = NetworkManager(context)
        dbManager =
            DbManager()

        actionsSyncManager = ActionsSyncManager(
            networkManager,
            dbManager
        )

        eventSyncManager =
            EventSyncManager(networkManager, dbManager, userId)
        Log.i(TAG, "All managers recreated.")



    }

}
