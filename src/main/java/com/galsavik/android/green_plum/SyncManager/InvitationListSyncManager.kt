/*
 * Runs a repeating background sync for one event's invitations as a fixed chain: pending actions
 * first, then the event, then the event's permissions (fetched over the network and stored in the
 * database), then the invitations, with each step starting only when the one before it succeeds.
 * Every pass ends by scheduling another one 30 seconds later through a single Timer, whether it
 * succeeded or failed, unless the managers have been halted. updateInvitations starts a pass on a
 * coroutine and turns its outcome into a value on updateObservable, while each pass also writes
 * its progress to StatusManager. haltAllManagers stops and replaces every helper manager and
 * cancels the pending timer, and each pass calls it itself so that it begins on fresh instances.
 */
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
import com.galsavik.android.green_plum.Service.InvitationSyncManager
import com.galsavik.android.green_plum.Service.StatusManager

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONException

/**
 * userId and eventId go to EventSyncManager and to the permissions request, and eventId also goes
 * to InvitationSyncManager and into every result message.
 */
class InvitationListSyncManager (val userId: String, val context: Context, val eventId: String) {
    /**
     * Holds the outcome of the latest pass: INVITATION_LIST after a success, ERROR after any
     * failure except a halt, and INITIAL until the first pass reports.
     */
    val updateObservable = Variable(UpdateType.INITIAL)
    /**
     * Set by haltAllManagers and cleared only inside updateInvitationsForEvent's locked block.
     * While it is true, no failure or success branch schedules a retry and updateInvitations
     * returns at once.
     */
    private var isHalted = false
    /**
     * Holds at most one pending retry, because createTimer and haltAllManagers both cancel it
     * before anything else is scheduled.
     */
    private var timer: Timer? = null
    /**
     * These instances live until the next haltAllManagers call, which replaces every one of them.
     * The three sync managers are built on the networkManager and dbManager fields as they stand
     * when the sync managers are created.
     */
    private var dbManager = DbManager()
    private var networkManager = NetworkManager(context)
    private var statusManager = StatusManager(context)
    private var networkState = NetworkState(context)
    private var actionsSyncManager = ActionsSyncManager(networkManager, dbManager)
    private var eventSyncManager = EventSyncManager(networkManager, dbManager, userId, eventId)
    private var invitationSyncManager = InvitationSyncManager(context, networkManager, eventId)

    /**
     * Only the callback in updateInvitations writes these values.
     */
    enum class UpdateType {
        INITIAL,
        INVITATION_LIST,
        ERROR
    }

    companion object  {
        private const val TAG = "EventListSyncManager"
    }

    // Replaces any pending task and runs the given one after 30 seconds.
    private fun createTimer(task: TimerTask) {
        timer?.apply {
            cancel()
            timer = null
        }
        // A cancelled java.util.Timer can't schedule again, so a new Timer, with its own thread,
        // is made for each retry.
        timer = Timer().apply {
            schedule(task, 30000)
        }
    }

    /**
     * Reports the outcome of a single pass through finishedCallback. Every success and failure
     * branch except the halted ones also sets a StatusManager state. Each step reads the manager
     * fields only when it starts, so it uses whatever instances the latest haltAllManagers
     * created.
     */
    private fun updateInvitationsForEvent(finishedCallback: FinishedCallback) {
        statusManager.currentStatus = StatusManager.SYNCING
        // This halts and recreates every manager and cancels any pending retry, so each pass
        // starts on fresh instances. The flag is then cleared so this pass's callbacks may
        // schedule the next run. A pass that finds the managers halted from outside stops here;
        // the check and the clearing share haltAllManagers' lock, so no halt falls between them.
        synchronized(this) {
            if (isHalted) {
                finishedCallback.onFailure(EFMessageConstant.MANAGERS_HALTED)
                return
            }
            haltAllManagers()
            isHalted = false
        }
        // With no connection, no manager runs at all and the pass goes straight to the retry
        // branch below.
        if (networkState.isConnectedOrConnecting()) {
            // Actions are synced before the event and its invitations, and a failure here ends the
            // chain.
            actionsSyncManager.run(object: FinishedCallback {
                override fun onSuccess(result: String) {
                    eventSyncManager.run(object: FinishedCallback {
                        override fun onSuccess(result: String) {
                            Log.w(TAG, "Event Synced -> Syncing Event Permissions")
                            // Permissions are fetched and stored before the invitations are
                            // synced. If either the fetch or the parse fails, the invitation step
                            // is skipped.
                            networkManager.getPermissionsForEvent(userId, eventId, object:FinishedCallback {
                                override fun onSuccess(result: String) {
                                    try {
                                        // Parses the JSON body and stores it for eventId, and a
                                        // JSONException from the parse lands in the catch below.
                                        dbManager.setPermissionsForEvent(eventId, result)
                                    } catch (e: JSONException) {
                                        Log.e(TAG, "Error in getPermissionsForEvent")
                                        e.printStackTrace()
                                        // Like the network failure branches, a parse failure
                                        // schedules a retry unless halted.
                                        if (!isHalted) {
                                            createTimer(object : TimerTask() {
                                                override fun run() {
                                                    // Timer tasks call this method directly and reuse
                                                    // the same callback, so the observable keeps
                                                    // getting results from later passes.
                                                    updateInvitationsForEvent(finishedCallback)
                                                }
                                            })
                                        }
                                        statusManager.setNetworkErrorBody("Error retrieving event permissions.")
                                        statusManager.currentStatus = StatusManager.ERROR
                                        finishedCallback.onFailure("Invitations for event $eventId failed to sync: Error retrieving event permissions.")
                                        return
                                    }
                                    Log.w(TAG,"Event Permissions Synced -> Syncing Invitations")
                                    invitationSyncManager.run(object : FinishedCallback {
                                        override fun onSuccess(result: String) {
                                            Log.w(TAG,"Invitations Synced")
                                            // A success also schedules the next pass, so while
                                            // nothing halts it the sync repeats every 30 seconds.
                                            if (!isHalted) {
                                                createTimer(object : TimerTask() {
                                                    override fun run() {
                                                        updateInvitationsForEvent(finishedCallback)
                                                    }
                                                })
                                            }
                                            // SYNCED is set only here, when the whole chain has
                                            // succeeded.
                                            statusManager.currentStatus = StatusManager.SYNCED
                                            finishedCallback.onSuccess("Invitations for event $eventId synced")
                                        }

                                        override fun onFailure(errorMessage: String) {
                                            if (!isHalted) {
                                                createTimer(object : TimerTask() {
                                                    override fun run() {
                                                        updateInvitationsForEvent(finishedCallback)
                                                    }
                                                })
                                                // On a timeout this branch sets TIME_OUT and
                                                // schedules a retry.
                                                if (errorMessage == NetworkManager.TIME_OUT) {
                                                    statusManager.currentStatus = StatusManager.TIME_OUT
                                                    finishedCallback.onFailure("Invitations for event $eventId failed to sync: $errorMessage")
                                                } else {
                                                    if (errorMessage != NetworkManager.TIME_OUT && errorMessage != EFMessageConstant.MANAGERS_HALTED) {
                                                        statusManager.setNetworkErrorBody(errorMessage)
                                                        statusManager.currentStatus = StatusManager.ERROR
                                                    }
                                                    // MANAGERS_HALTED is passed through unchanged so
                                                    // updateInvitations can recognise it. Any other text
                                                    // is prefixed, so an error "x" for event 7 is
                                                    // reported as "Invitations for event 7 failed to
                                                    // sync: x".
                                                    finishedCallback.onFailure(if (errorMessage == EFMessageConstant.MANAGERS_HALTED) errorMessage else "Invitations for event $eventId failed to sync: $errorMessage")
                                                }
                                            } else {
                                                // When halted, no retry is scheduled and the status
                                                // is left as it was.
                                                finishedCallback.onFailure(EFMessageConstant.MANAGERS_HALTED)
                                            }
                                        }


                                    })
                                }

                                // Unlike the invitation step, this branch reports the failure even
                                // when halted, using the same message rules.
                                override fun onFailure(errorMessage: String) {
                                    if (!isHalted) {
                                        createTimer(object : TimerTask() {
                                            override fun run() {
                                                updateInvitationsForEvent(finishedCallback)
                                            }
                                        })
                                        if (errorMessage == NetworkManager.TIME_OUT) {
                                            statusManager.currentStatus = StatusManager.TIME_OUT
                                        } else if (errorMessage != NetworkManager.TIME_OUT && errorMessage != EFMessageConstant.MANAGERS_HALTED) {
                                            statusManager.setNetworkErrorBody(errorMessage)
                                            statusManager.currentStatus = StatusManager.ERROR
                                        }
                                    }
                                    Log.e(TAG, "Error in getPermissionsForEvent: $errorMessage")

                                    if (errorMessage != NetworkManager.TIME_OUT && errorMessage != EFMessageConstant.MANAGERS_HALTED) {
                                        statusManager.setNetworkErrorBody(errorMessage)
                                        statusManager.currentStatus = StatusManager.ERROR
                                    }
                                    // An error "x" for event 7 becomes "Failed to sync permissions
                                    // of event 7: x", while MANAGERS_HALTED passes through
                                    // unchanged.
                                    finishedCallback.onFailure(if (errorMessage == EFMessageConstant.MANAGERS_HALTED) errorMessage else "Failed to sync permissions of event $eventId: $errorMessage")
                                }
                        })
                        }

                        // An event sync failure follows the same pattern as the permissions
                        // failure and skips both the permissions and invitation steps.
                        override fun onFailure(errorMessage: String) {
                            if (!isHalted) {
                                createTimer(object : TimerTask() {
                                    override fun run() {
                                        updateInvitationsForEvent(finishedCallback)
                                    }
                                })
                                if (errorMessage == NetworkManager.TIME_OUT) {
                                    statusManager.currentStatus = StatusManager.TIME_OUT
                                } else if (errorMessage != NetworkManager.TIME_OUT && errorMessage != EFMessageConstant.MANAGERS_HALTED) {
                                    statusManager.setNetworkErrorBody(errorMessage)
                                    statusManager.currentStatus = StatusManager.ERROR
                                }
                            }
                            if (errorMessage != NetworkManager.TIME_OUT && errorMessage != EFMessageConstant.MANAGERS_HALTED) {
                                statusManager.setNetworkErrorBody(errorMessage)
                                statusManager.currentStatus = StatusManager.ERROR
                            }
                            // An error "x" for event 7 becomes "Failed to sync event 7: x".
                            finishedCallback.onFailure(if (errorMessage == EFMessageConstant.MANAGERS_HALTED) errorMessage else "Failed to sync event $eventId: $errorMessage")
                        }
                    })
                }

                // An action failure is recorded through setErrorInAction rather than
                // setNetworkErrorBody. On a timeout this branch leaves the status unchanged.
                override fun onFailure(errorMessage: String) {
                    if (!isHalted) {
                        createTimer(object : TimerTask() {
                            override fun run() {
                                updateInvitationsForEvent(finishedCallback)
                            }
                        })
                        if (errorMessage != NetworkManager.TIME_OUT && errorMessage != EFMessageConstant.MANAGERS_HALTED) {
                            statusManager.setErrorInAction(errorMessage)
                            statusManager.currentStatus = StatusManager.ERROR
                        }
                        // An error "x" becomes "Failed to sync actions: x", and no event id
                        // appears in this message.
                        finishedCallback.onFailure(if (errorMessage == EFMessageConstant.MANAGERS_HALTED) errorMessage else "Failed to sync actions: $errorMessage")
                    } else {
                        // Halted passes report MANAGERS_HALTED, which updateInvitations ignores,
                        // so the observable keeps its last value.
                        finishedCallback.onFailure(EFMessageConstant.MANAGERS_HALTED)
                    }
                }
            })
        } else {
            // A retry is scheduled even without a connection, so the pass tries again in 30
            // seconds. The status and failure below are set whether or not the managers are
            // halted.
            if (!isHalted) {
                createTimer(object : TimerTask() {
                    override fun run() {
                        updateInvitationsForEvent(finishedCallback)
                    }
                })
            }
            statusManager.currentStatus = StatusManager.NO_CONNECTION
            finishedCallback.onFailure("No Network Connection: Cannot post actions.")
        }
    }

    /**
     * Once halted, this entry point does nothing, and a pass already on its way to
     * updateInvitationsForEvent stops there.
     */
    fun updateInvitations() {
        if (isHalted) {
            return
        }
        // Setting SYNCING here makes the status change before the coroutine starts, and
        // updateInvitationsForEvent sets it again when the pass begins.
        statusManager.currentStatus = StatusManager.SYNCING
        // With no dispatcher given, the pass runs on Dispatchers.Default and not on the caller's
        // thread. Retries later run on the Timer's thread.
        GlobalScope.launch {
            updateInvitationsForEvent(object: FinishedCallback {
                override fun onSuccess(result: String) {
                    updateObservable.value = UpdateType.INVITATION_LIST
                }

                override fun onFailure(errorMessage: String) {
                    // A halted pass leaves the observable untouched, while every other failure
                    // sets ERROR.
                    if (errorMessage != EFMessageConstant.MANAGERS_HALTED) {
                        updateObservable.value = UpdateType.ERROR
                    }
                }
            })
        }
    }

    /**
     * Locks on the same object as the block in updateInvitationsForEvent, so a halt and that
     * block's check-and-clear never interleave.
     */
    @Synchronized
    fun haltAllManagers() {
        // The flag is raised before the managers stop, so any callback from a stopping manager
        // sees the halt and schedules no retry.
        isHalted = true
        // Cancelling a Timer from inside its own running task lets that task finish, so a retry
        // that calls this through updateInvitationsForEvent keeps running.
        if (timer != null) {
            timer?.apply {
                cancel()
                timer = null
            }
        }
        // The old instances are halted before they are replaced, so work still running on them is
        // stopped and not just left unreferenced.
        actionsSyncManager.halt()
        eventSyncManager.halt()
        invitationSyncManager.halt()
        networkManager.halt()
        dbManager.halt()
        Log.i(TAG,"All managers halted")
        // networkManager and dbManager are built first because the sync managers below take them
        // as arguments and must share the new instances.
        networkManager = NetworkManager(context)
        dbManager = DbManager()
        actionsSyncManager = ActionsSyncManager(networkManager, dbManager)
        eventSyncManager = EventSyncManager(networkManager, dbManager, userId, eventId)
        invitationSyncManager = InvitationSyncManager(context, networkManager, eventId)
        Log.i(TAG, "All managers recreated.")
    }
}
