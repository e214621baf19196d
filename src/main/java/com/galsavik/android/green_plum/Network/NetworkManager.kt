/*
 * Wraps the SDK's use-case domain models so that event lists, single events, invitations, user
 * roles, bug reports and queued actions reach the app through its own callback interfaces. Public
 * entry points check connectivity, then start an OkHttp request whose response is read to a string
 * and parsed with Gson, or handed to a helper callback class. Event and invitation lists are
 * paged: an internal method calls itself with the next page number from inside the response
 * handler until the server's meta says the last page is done. A shared isHalted flag, set by
 * halt(), makes new page requests and responses that arrive later fail with MANAGERS_HALTED.
 */
package com.galsavik.android.green_plum.Network

import GalsaVik.UseCase.UseCaseFactory

import android.content.Context
import android.util.Log

import com.galsavik.android.green_plum.Database.DbManager
import com.galsavik.android.green_plum.Helper.ActionType
import com.galsavik.android.green_plum.Helper.EFMessageConstant
import com.galsavik.android.green_plum.Interfaces.ActionCallback
import com.galsavik.android.green_plum.Interfaces.FinishedCallback
import com.galsavik.android.green_plum.Interfaces.FinishedCallbackEvent
import com.galsavik.android.green_plum.Interfaces.FinishedCallbackEventList
import com.galsavik.android.green_plum.Interfaces.FinishedCallbackInvitationList
import com.galsavik.android.green_plum.Models.Basic.Action
import com.galsavik.android.green_plum.Models.Basic.Event
import com.galsavik.android.green_plum.Models.BugReport
import com.galsavik.android.green_plum.Models.EventListPage
import com.galsavik.android.green_plum.Models.EventPage
import com.galsavik.android.green_plum.Models.InvitationListPage
import com.galsavik.android.green_plum.Models.SavedSharedPreferences
import com.galsavik.android.green_plum.Network.EFSdk.EFSdkNetworkManager
import com.galsavik.android.green_plum.Service.StatusManager

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

import io.sentry.Sentry

import java.io.IOException
import java.util.Arrays

import okhttp3.Call
import okhttp3.Callback

import org.json.JSONObject

/**
 * Each instance has its own halt flag, so halting one affects only requests made through that
 * instance.
 */
class NetworkManager(val context: Context) {
    private val savedSharedPreferences: SavedSharedPreferences
    private val networkState: NetworkState
    private val statusManager: StatusManager
    private val useCaseFactory: UseCaseFactory
    /**
     * Nullable, and every check compares with == true, so null behaves like false; in this class
     * only halt() sets it, and nothing here clears it.
     */
    internal var isHalted: Boolean? = false

    /**
     * All four collaborators are built from the same context here, before any request method can
     * run.
     */
    init {
        Log.e(TAG, "$this has been initialized.")
        this.savedSharedPreferences = SavedSharedPreferences(context)
        this.networkState = NetworkState(context)
        this.statusManager = StatusManager(context)
        // Every domain model this class calls comes from this factory, which is taken from the SDK
        // network manager for this context.
        useCaseFactory = EFSdkNetworkManager.getInstance(context).useCaseFactory
    }

    /**
     * Fetches every page of the user's events and hands the combined list to the listener.
     */
    fun getEventsForUser(
        userId: String,
        listener: FinishedCallbackEventList
    ) {
        // Connectivity is checked once for the whole paging chain; later pages go out without a
        // new check.
        if (!networkState.isConnectedOrConnecting()) {
            listener.onFailure("No connection")

            return
        }

        // Paging starts at page 1 with an empty accumulator, and the wrapper only forwards both
        // outcomes to the listener.
        getEventPageForUser(userId, 1, ArrayList<Event>(), object : FinishedCallbackEventList {
            override fun onSuccess(events: List<Event>) {
                listener.onSuccess(events)
            }

            override fun onFailure(errorMessage: String) {
                listener.onFailure(errorMessage)
            }
        })
    }

    /**
     * Recursive method to get the events for user.
     */
    internal fun getEventPageForUser(userId: String, page: Int, events: List<Event>, eventListCallback: FinishedCallbackEventList)
    {
        // Checked before each page request, so a halt between pages stops the chain at the next
        // page.
        if (isHalted == true) {
            eventListCallback.onFailure(EFMessageConstant.MANAGERS_HALTED)

            return
        }

        // Only the page number changes between calls; the other arguments, including the
        // "archived" list, are the same on every page of the chain.
        useCaseFactory.getEventDomainModel().ListEventsForUser(userId, null, null, listOf("archived"),
            null, null, page, 50, null, null, null,
            null, null, null, object : Callback {
                // A transport failure on any page ends the whole chain with a generic message;
                // events from earlier pages are dropped and the IOException is not reported.
                override fun onFailure(call: Call, e: IOException) {
                    eventListCallback.onFailure("Something went wrong.")
                }

                override fun onResponse(
                    call: Call,
                    response: okhttp3.Response
                ) {
                    // Checked again when the response arrives, since a halt can happen while the
                    // request is in flight; the body is never read, so the response is closed
                    // here.
                    if (isHalted == true) {
                        response.close()
                        eventListCallback.onFailure(EFMessageConstant.MANAGERS_HALTED)

                        return
                    }

                    // A missing body ends the chain with the generic message; the return leaves
                    // onResponse from inside the run block.
                    val responseString: String = response.body?.string() ?: run {
                        eventListCallback.onFailure("Something went wrong.")

                        return
                    }
                    // An error status ends the chain the same way, with the server's error body.
                    if (!response.isSuccessful) {
                        eventListCallback.onFailure(responseString)

                        return
                    }
                    // A new list is built per page, with the earlier pages' events copied in
                    // first, so the list passed in is never modified and events stay in page
                    // order.
                    val eventsFromNetwork = ArrayList<Event>()

                    try {
                        val eventListPage: EventListPage = Gson().fromJson(
                            responseString,
                            EventListPage::class.java)
                        eventsFromNetwork.addAll(events)
                        eventsFromNetwork.addAll(eventListPage.getEventList())

                        // With meta missing, currentPage falls back to 1 and totalPages to 0, so 1
                        // < 0 fails and the chain ends with what it has. With currentPage 2 and
                        // totalPages 3, it requests the local page + 1, i.e. page 3, passing the
                        // combined list on.
                        if ((eventListPage.meta?.currentPage ?: 1) < (eventListPage.meta?.totalPages ?: 0)) {
                            Log.w(TAG, "Retrieved ${eventListPage.getEventList().count()} events ${eventListPage.meta?.currentPage} of ${eventListPage.meta?.totalPages}")

                            getEventPageForUser(userId, page + 1, eventsFromNetwork, eventListCallback)
                        } else {
                            // Only the last page reports success, with every page's events in one
                            // list.
                            eventListCallback.onSuccess(eventsFromNetwork)
                        }
                    } catch (parsingException: Throwable) {
                        // Throwable is caught, not just Exception, so any error while parsing or
                        // merging a page, or while starting the next page's request, becomes a
                        // failure. The raw body is then sent to Sentry and Crashlytics both as an
                        // exception and as a message or log line.
                        eventListCallback.onFailure("Something went wrong.")
                        val bodyJsonException = Exception("BodyJson: $responseString")
                        Sentry.captureException(parsingException)
                        Sentry.captureException(bodyJsonException)
                        Sentry.captureMessage("BodyJson: $responseString")

                        FirebaseCrashlytics.getInstance().recordException(parsingException)
                        FirebaseCrashlytics.getInstance().recordException(bodyJsonException)
                        FirebaseCrashlytics.getInstance().log("BodyJson: $responseString")
                    }
                }
            })
    }

    /**
     * Fetches one event together with its stacks, ticket types, questions and answers in a single
     * request; isHalted is checked only when the response arrives, not before sending.
     */
    fun getEvent(eventId: String, eventCallback: FinishedCallbackEvent) {
        if (!networkState.isConnectedOrConnecting()) {
            eventCallback.onFailure("No connection")

            return
        }

        useCaseFactory.getEventDomainModel()
            .GetEvent(eventId, listOf("Stacks", "TicketTypes", "QuestionsAndAnswers", "Pool"), object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    eventCallback.onFailure("Something went wrong.")
                }

                override fun onResponse(call: Call, response: okhttp3.Response) {
                    // Same halt handling as for event pages: the response is closed unread and the
                    // callback fails.
                    if (isHalted == true) {
                        response.close()
                        eventCallback.onFailure(EFMessageConstant.MANAGERS_HALTED)

                        return
                    }

                    val responseString: String = response.body?.string() ?: run {
                        eventCallback.onFailure("Something went wrong.")

                        return
                    }

                    // A non-success status hands the raw error body to onFailure instead of
                    // parsing it.
                    if (!response.isSuccessful) {
                        eventCallback.onFailure(responseString)

                        return
                    }

                    try {
                        val eventPage = Gson().fromJson(responseString, EventPage::class.java)
                        // All five parts come from one parsed EventPage and go to a single
                        // onSuccess call.
                        eventCallback.onSuccess(eventPage.getEvent(), eventPage.getStacks(), eventPage.getTicketTypes(), eventPage.getQuestions(), eventPage.getQuestionAnswers())
                    } catch (parsingException: Exception) {
                        // Only Exception is caught here, and nothing is sent to Sentry or
                        // Crashlytics.
                        eventCallback.onFailure("Something went wrong.")
                    }
                }
            })
    }

    /**
     * Starts fetching all invitations for the event, one page at a time through
     * getInvitationPageForEvent().
     */
    fun getInvitationsForEvent(eventId: String, listener: FinishedCallbackInvitationList) {
        if (!networkState.isConnectedOrConnecting()) {
            listener.onFailure("No connection")

            return
        }

        // The locally stored event's invitationRequestLastModified is sent with every page
        // request; an event missing from the database, or one without that value, falls back to 0.
        val event = DbManager().getEventById(eventId)
        val lastModifiedTimestamp = event?.invitationRequestLastModified ?: 0L

        // The earliest-executedAt accumulator starts as null, so the first page's value is taken
        // as is; InvitationsForEventCallback receives the event id, the listener and this manager.
        getInvitationPageForEvent(eventId, 1, lastModifiedTimestamp, null, InvitationsForEventCallback(eventId, listener, this))
    }

    /**
     * This fetches and processes a page's worth of invitations from the network.
     * It keeps the earliest executedAt seen across all pages and recursively fetches the
     * next page if there are more to fetch.  Once the last page is done, that earliest
     * executedAt is passed to onSuccess.
     */
    internal fun getInvitationPageForEvent(
        eventId: String,
        page: Int,
        lastModifiedTimestamp: Long,
        possibleLastModifiedTimestamp: Long?,
        invitationListCallback: FinishedCallbackInvitationList
    ) {
        // Logs the halt state before every page request.
        Log.e(TAG, "$this isHalted: $isHalted")

        if (isHalted == true) {
            invitationListCallback.onFailure(EFMessageConstant.MANAGERS_HALTED)

            return
        }

        // lastModifiedTimestamp is converted to Int here and stays the same for every page; only
        // page changes between calls.
        useCaseFactory.getInvitationDomainModel().ListInvitationsForEvent(eventId, listOf("UserIdentifiers", "StackAndTicketType", "QuestionResponses"),
            listOf("info"), null, null, lastModifiedTimestamp.toInt(), null, null, null, page, 100, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    invitationListCallback.onFailure("Something went wrong.")
                }

                override fun onResponse(
                    call: Call,
                    response: okhttp3.Response
                ) {
                    if (isHalted == true) {
                        response.close()
                        invitationListCallback.onFailure(EFMessageConstant.MANAGERS_HALTED)

                        return
                    }

                    val responseString: String = response.body?.string() ?: run {
                        invitationListCallback.onFailure("Something went wrong.")

                        return
                    }

                    try {
                        val invitationListPage = Gson().fromJson(responseString, InvitationListPage::class.java)
                        // Each page goes to the callback as soon as it is parsed, before the next
                        // page is requested, so pages arrive in order and all of them come before
                        // onSuccess.
                        invitationListCallback.onRetrievedInvitationPage(invitationListPage.meta.currentPage, invitationListPage.meta.totalPages, invitationListPage.getInvitationList(), invitationListPage.getQuestionResponseList())

                        // Running minimum of executedAt across pages: with 500, 400 and 450 on
                        // pages 1 to 3, the value becomes 500, then 400, and stays 400.
                        var adjustedPossibleLastModifiedTimestamp: Long = possibleLastModifiedTimestamp ?: 0L

                        if (possibleLastModifiedTimestamp == null) {
                            adjustedPossibleLastModifiedTimestamp = invitationListPage.meta.executedAt
                        } else if (invitationListPage.meta.executedAt < possibleLastModifiedTimestamp) {
                            adjustedPossibleLastModifiedTimestamp = invitationListPage.meta.executedAt
                        }

                        // Unlike the event paging, meta is read without null defaults here, so a body
                        // without it fails like one that does not parse.
                        if (invitationListPage.meta.currentPage < invitationListPage.meta.totalPages) {
                            getInvitationPageForEvent(eventId, page + 1, lastModifiedTimestamp, adjustedPossibleLastModifiedTimestamp, invitationListCallback)
                        } else {
                            // The value passed on is that earliest executedAt, not the timestamp
                            // the requests were made with.
                            invitationListCallback.onSuccess(adjustedPossibleLastModifiedTimestamp)
                        }
                    } catch (parsingException: Exception) {
                        // A parse failure on any page ends the chain; pages already handed to
                        // onRetrievedInvitationPage stay delivered.
                        invitationListCallback.onFailure("Something went wrong.")
                    }
                }
            })
    }

    /**
     * Looks up one user's roles on one event; parsing and delivery to the listener are left to
     * PermissionsForEventCallback, which also receives this manager.
     */
    fun getPermissionsForEvent(userId: String, eventId: String, listener: FinishedCallback) {
        if (!networkState.isConnectedOrConnecting()) {
            listener.onFailure("No connection")

            return
        }

        useCaseFactory.getUserDomainModel().GetUserRolesForEvent(userId, eventId, PermissionsForEventCallback(listener, this))
    }

    fun sendReport(bugReport: BugReport, listener: FinishedCallback) {
        // Unlike the other requests, this one is sent with no connectivity or halt check, and
        // SendReportCallback alone handles the outcome.
        useCaseFactory.getBugReportDomainModel().CreateBugReport(bugReport.userId, bugReport.action, bugReport.message, bugReport.request, bugReport.response, null, SendReportCallback(listener))
    }

    /**
     * Posts the action to the server according to its type, reading the request fields
     * from the action's JSON payload.
     */
    fun sendAction(action: Action, actionCallback: ActionCallback) {
        // This failure text is meant for the user, unlike the "No connection" string of the fetch
        // methods.
        if (!networkState.isConnectedOrConnecting()) {
            actionCallback.onFailure("You don't seem to have internet connection.  Please try again later.")

            return
        }

        // Every branch that sends a request hands it this callback, so the request's outcome comes
        // back paired with the action.
        val requestCallback = RequestCallback(actionCallback, action)
        // The org.json opt getters below do not throw on missing keys: optString yields an empty
        // string, optInt and optLong give 0 and optBoolean gives false, so a missing field is sent
        // as that default.
        val payloadJson = JSONObject(action.payload)

        try {
            when (action.actionType) {
                // checkInAt is read as a Long and converted to Int before sending.
                ActionType.CHECK_IN -> useCaseFactory.getInvitationDomainModel().CheckIn(payloadJson.optString("invitationId"), payloadJson.optLong("checkInAt").toInt(), requestCallback)
                ActionType.UNDO_CHECK_IN -> useCaseFactory.getInvitationDomainModel().UndoCheckIn(payloadJson.optString("invitationId"), requestCallback)
                ActionType.UPDATE_INVITATION -> useCaseFactory.getInvitationDomainModel().UpdateInvitation(payloadJson.optString("invitationId"), payloadJson.optString("stackId"), payloadJson.optString("invitationStatus"), payloadJson.optString("company"),
                    payloadJson.optString("position"), payloadJson.optString("email"), payloadJson.optString("firstName"), payloadJson.optString("lastName"), null, payloadJson.optString("telephone"), payloadJson.optBoolean("forceDuplicateInvitations"), requestCallback)
                ActionType.CHANGE_INVITE_COUNT -> useCaseFactory.getInvitationDomainModel().ChangeInviteCount(payloadJson.optString("invitationId"), payloadJson.optInt("inviteCount"), requestCallback)
                ActionType.CHECK_IN_NOTES -> useCaseFactory.getInvitationDomainModel().SetCheckInNotes(payloadJson.optString("invitationId"), payloadJson.optString("checkInNotes"), requestCallback)
                // The single invitation id is wrapped in a one-element list, and the two booleans
                // are fixed for this action.
                ActionType.PROMOTE_FROM_WAITLIST -> useCaseFactory.getInvitationDomainModel().promoteInvitationsFromWaitlist(Arrays.asList(payloadJson.optString("invitationId")), payloadJson.optString("invitationStatus"), false, true, requestCallback)
                // The target here is the payload's eventId; the parameters the payload does not
                // supply are sent as null.
                ActionType.CREATE_INVITATION -> useCaseFactory.getInvitationDomainModel().CreateInvitation(payloadJson.optString("eventId"), payloadJson.optString("stackId"), payloadJson.optString("invitationStatus"), payloadJson.optString("inviteSource"), payloadJson.optBoolean("isCheckedIn"),
                    payloadJson.optInt("inviteCount"), payloadJson.optString("email"), payloadJson.optString("firstName"), payloadJson.optString("lastName"), payloadJson.optString("company"), payloadJson.optString("position"), payloadJson.optString("checkInNotes"), payloadJson.optString("invitationId"), null, null,
                    null, payloadJson.optString("telephone"), null, payloadJson.optBoolean("forceDuplicateInvitations"), requestCallback)
                // A null type throws NotImplementedError, which is an Error rather than an
                // Exception, so the catch below does not handle it and it reaches the caller.
                null -> throw NotImplementedError()
                else -> {
                    // Any other type fails through the callback without sending a request.
                    actionCallback.onFailure("Failed to post action due to unknown action type: ${action.actionType}")
                }
            }
        } catch (e: Exception) {
            // Only exceptions thrown while building or starting a request land here; the message
            // names just the action type.
            actionCallback.onFailure("Failed to post action due to parsing: ${action.actionType}")
        }
    }

    /**
     * Halts this manager: new requests and pending responses fail with MANAGERS_HALTED
     * instead of being processed.
     */
    fun halt() {
        // Takes effect for later page requests and for responses still in flight, which are closed
        // unread and fail with MANAGERS_HALTED.
        isHalted = true

        Log.e(TAG, "NetworkManager halted. $this isHalted: $isHalted")
    }

    companion object {
        /**
         * TAG is used for every log line in this class.
         */
        const val TIME_OUT = "Error.TIME_OUT"
        internal const val TAG = "NetworkManager"
    }
}
