/*
 * Downloads event data and writes it into the local database. Without an eventId it fetches every
 * event for userId and stores their basic details; with an eventId it fetches that event together
 * with its stacks, ticket types, questions and question answers. halt sets a flag that is checked
 * before the request and again when the response arrives, so a halt during a request drops the
 * response and reports MANAGERS_HALTED without writing anything. Network errors are passed to the
 * caller's callback unchanged.
 */
package com.galsavik.android.green_plum.Service

import android.util.Log

import com.galsavik.android.green_plum.Database.DbManager
import com.galsavik.android.green_plum.Helper.EFMessageConstant
import com.galsavik.android.green_plum.Interfaces.FinishedCallback
import com.galsavik.android.green_plum.Interfaces.FinishedCallbackEvent
import com.galsavik.android.green_plum.Interfaces.FinishedCallbackEventList
import com.galsavik.android.green_plum.Models.Basic.Event
import com.galsavik.android.green_plum.Models.Basic.Question
import com.galsavik.android.green_plum.Models.Basic.QuestionAnswer
import com.galsavik.android.green_plum.Models.Basic.Stack
import com.galsavik.android.green_plum.Models.Basic.TicketType
import com.galsavik.android.green_plum.Network.NetworkManager

class EventSyncManager(networkManager: NetworkManager, dbManager: DbManager, userId: String) {

    companion object {
        private const val TAG = "EventSyncManager"
    }

    /**
     * The property initializer sets eventId to null while the primary constructor runs; this body
     * then overwrites it, selecting the single-event path in run.
     */
    constructor(networkManager: NetworkManager, dbManager: DbManager, userId: String, eventId: String) : this(networkManager, dbManager, userId) {
        this.eventId = eventId
    }

    /**
     * Never reset once halt sets it.
     */
    private var isHalted = false
    private var networkManager: NetworkManager? = networkManager
    private var dbManager: DbManager? = dbManager
    private var userId: String? = userId
    private var eventId: String? = null

    fun run(finishedCallback: FinishedCallback) {
        // The local copy allows a smart cast to non-null and ensures the callback uses the same id
        // as the request.
        val eventIdCopy = eventId
        if (eventIdCopy == null) {
            if (isHalted) {
                finishedCallback.onFailure(EFMessageConstant.MANAGERS_HALTED)
            } else {
                // userId comes from the constructor's non-null parameter.
                networkManager?.getEventsForUser(userId!!, object : FinishedCallbackEventList {
                    override fun onSuccess(events: List<Event>) {
                        // A halt during the request discards the downloaded events.
                        if (isHalted) {
                            finishedCallback.onFailure(EFMessageConstant.MANAGERS_HALTED)
                        } else {
                            dbManager?.updateBasicEventDetailsFromList(events)
                            finishedCallback.onSuccess("Events Synced")
                        }
                    }

                    override fun onFailure(errorMessage: String) {
                        finishedCallback.onFailure(errorMessage)
                    }
                })
            }
        } else {
            if (isHalted) {
                finishedCallback.onFailure(EFMessageConstant.MANAGERS_HALTED)
            } else {
                networkManager?.getEvent(eventIdCopy, object : FinishedCallbackEvent {
                    override fun onSuccess(event: Event, stacks: List<Stack>, ticketTypes: List<TicketType>, questions: List<Question>, questionAnswers: List<QuestionAnswer>) {
                        if (isHalted) {
                            finishedCallback.onFailure(EFMessageConstant.MANAGERS_HALTED)
                        } else {
                            // The event's basic details go through the same list update as the
                            // all-events path, then its related lists are stored under the same
                            // id.
                            dbManager?.updateBasicEventDetailsFromList(listOf(event))
                            dbManager?.updateEventWith(eventIdCopy, stacks, ticketTypes, questions, questionAnswers)

                            finishedCallback.onSuccess("Event $eventIdCopy updated")
                        }
                    }

                    override fun onFailure(errorMessage: String) {
                        finishedCallback.onFailure(errorMessage)
                    }
                })
            }
        }
    }

    /**
     * Stops later runs and the handling of any response that arrives after this call.
     */
    fun halt() {
        Log.i(TAG, "EventSyncManager halted.")
        isHalted = true
    }
}
