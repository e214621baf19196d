/*
 * Turns camera frames into guest check-in results. It hands out the CameraX provider, picks a
 * preview aspect ratio, and runs each frame through ML Kit barcode scanning. The first barcode's
 * raw text is sorted by content into one of five cases: a bracketed list of ids, a JSON pass, a
 * health-pass code, an invitation link, or an invalid code. Lists and invitation ids are looked up
 * through CheckInManager, while JSON and health-pass codes are checked through QrCodeRepository
 * callbacks. Results reach the screen only through the LiveData streams, each value wrapped in
 * Event. The jobStartTime field gates scanning: a frame is handled only when more than
 * REQUEST_TIMEOUT ms have passed since the last accepted one, and setAvailableByTimerAgain or
 * reset reopens the gate early by zeroing it.
 */
package com.galsavik.android.green_plum.viewmodel

import GalsaVik.ObjectCallback

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.camera.core.AspectRatio
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galsavik.android.green_plum.Database.RealmRepositories.StackRealmRepository
import com.galsavik.android.green_plum.Helper.CheckInManager
import com.galsavik.android.green_plum.Models.Basic.Invitation
import com.galsavik.android.green_plum.Models.qr.QRCheckDataFailure
import com.galsavik.android.green_plum.Models.qr.QRCheckDataResponseBody
import com.galsavik.android.green_plum.base.Event
import com.galsavik.android.green_plum.base.ModelMapper
import com.galsavik.android.green_plum.repository.QrCodeRepository
import com.galsavik.android.green_plum.viewmodel.mapper.ResponseFailureToErrorMapper
import com.google.gson.Gson
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage

import event.farm.app.R

import io.sentry.Sentry

import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.regex.Pattern

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Extends AndroidViewModel so the Application is available for the camera provider, the main
 * executor and string resources without holding an Activity; the Activity is passed per call to
 * processQrImage instead.
 */
class QrCodeViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        /**
         * Tag for the log calls on camera provider and scanner failures.
         */
        private const val TAG = "CameraXViewModel"
        /**
         * Long side over short side for a 4:3 preview, compared against in calculateAspectRatio.
         */
        private const val RATIO_4_3_VALUE = 4.0 / 3.0
        private const val RATIO_16_9_VALUE = 16.0 / 9.0

        /**
         * Milliseconds that must pass after an accepted frame before the gate in processQrImage
         * lets another one through, unless jobStartTime is zeroed first.
         */
        private const val REQUEST_TIMEOUT = 5_000
        /**
         * Milliseconds before reactivateAfterDefaultTimeout zeroes jobStartTime; shorter than
         * REQUEST_TIMEOUT, so paths that call it accept new frames sooner than paths that do not.
         */
        private const val DEFAULT_REACTIVATION_TIMEOUT = 2_000L
    }

    /**
     * Created lazily by processCameraProvider and set back to null by reset, so the next read
     * starts a fresh provider request.
     */
    private var cameraProviderLiveData: MutableLiveData<Event<ProcessCameraProvider>>? = null

    /**
     * Turns a server failureType into a string resource id for processResponseError.
     */
    private val mapper: ModelMapper<QRCheckDataFailure?, Int> = ResponseFailureToErrorMapper()
    private val gson = Gson()
    /**
     * Application resources used for every error string; only the list summary text is built from
     * the Activity's resources.
     */
    private val resources = application.resources

    /**
     * Same object that the scanning code also calls directly as CheckInManager; this field is used
     * only by the String overload of getInvitationDetails.
     */
    private val checkInManager = CheckInManager
    /**
     * Looked up by stackId to supply the ticket type and method names for an invitation.
     */
    private val stackRepository = StackRealmRepository()

    /**
     * Start time of the last accepted frame in milliseconds; 0 means the next frame is accepted at
     * once.
     */
    private var jobStartTime: Long = 0

    /**
     * Carries the list summary text after a guest from a scanned list has been checked in.
     */
    private val _barcodeListLiveData = MutableLiveData<Event<String>>()
    /**
     * Carries every user-facing error text, from scanning, lookups, server failures and
     * connectivity.
     */
    private val _barcodeReadingErrorLiveData = MutableLiveData<Event<String>>()

    val barcodeListLiveData: LiveData<Event<String>>
        get() = _barcodeListLiveData
    val barcodeReadingErrorLiveData: LiveData<Event<String>>
        get() = _barcodeReadingErrorLiveData

    /**
     * The interval differs by path: 5 for a guest checked in from a list, 3 for a single
     * invitation id.
     */
    private val _userFoundLiveData = MutableLiveData<Event<InvitationDetailsHolder>>()

    val userFoundLiveData: LiveData<Event<InvitationDetailsHolder>>
        get() = _userFoundLiveData

    /**
     * First and last name (empty strings when the server sent none), posted when the server
     * failure maps to qr_code_error_not_found.
     */
    private val _suggestUserCheckInLiveData = MutableLiveData<Event<Pair<String, String>>>()
    val suggestUserCheckInLiveData: LiveData<Event<Pair<String, String>>>
        get() = _suggestUserCheckInLiveData

    /**
     * True when a frame passes the gate, false when its processing ends or the gate is reset.
     */
    private val _showLoaderLiveData = MutableLiveData<Event<Boolean>>()
    val showLoaderLiveData: LiveData<Event<Boolean>>
        get() = _showLoaderLiveData

    val processCameraProvider: LiveData<Event<ProcessCameraProvider>>
        get() {
            // Only the first read starts the provider request; later reads return the same
            // LiveData until reset.
            if (cameraProviderLiveData == null) {
                cameraProviderLiveData = MutableLiveData()
                val cameraProviderFuture =
                    ProcessCameraProvider.getInstance(getApplication())
                // The listener runs on the main executor, which is why the value can be set
                // directly instead of posted.
                cameraProviderFuture.addListener(
                    {
                        // On failure the error is only logged and the LiveData never receives a
                        // value, so observers get no provider.
                        try {
                            cameraProviderLiveData?.value = Event(cameraProviderFuture.get())
                        } catch (e: ExecutionException) {
                            Log.e(TAG, "Unhandled exception", e)
                        } catch (e: InterruptedException) {
                            Log.e(TAG, "Unhandled exception", e)
                        }
                    }, ContextCompat.getMainExecutor(getApplication())
                )
            }
            return cameraProviderLiveData!!
        }

    fun calculateAspectRatio(width: Int, height: Int): Int {
        // For 1920x1080, max over min gives 1.777, which is 0.444 from 4/3 and 0 from 16/9, so
        // 16:9 is chosen; 640x480 gives 1.333 and picks 4:3. Orientation does not matter because
        // the larger side is always divided by the smaller.
        val previewRatio = max(width, height).toDouble() / min(width, height)
        // The <= sends an exact tie to 4:3.
        return if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)
        ) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }

    /**
     * Dropping the LiveData makes the next processCameraProvider read request a new provider, and
     * zeroing jobStartTime accepts the next frame immediately.
     */
    fun reset() {
        cameraProviderLiveData = null
        jobStartTime = 0L
    }

    fun processQrImage(
        activity: Activity,
        inputImage: InputImage,
        eventId: String,
        onComplete: () -> Unit,
    ) {
        // A new scanner client is made per frame and closed in the complete listener.
        val scanner = BarcodeScanning.getClient()
        scanner.process(inputImage)
            .addOnSuccessListener { barcodeList ->
                barcodeList.firstOrNull()?.let { barcode: Barcode ->
                    val rawValue = parseRaw(barcode.rawValue)
                    // Text after the last slash, used as the id for health-pass and invitation
                    // codes.
                    val uuidValue = parseUUID(barcode.rawValue)

                    try {
                        // Frames arriving within REQUEST_TIMEOUT of the last accepted one are
                        // dropped without any message, though onComplete still runs for them.
                        if (System.currentTimeMillis() > jobStartTime + REQUEST_TIMEOUT) {
                            // postValue is used throughout because the listeners and repository
                            // callbacks may run off the main thread; if several values are posted
                            // before delivery, observers see only the last.
                            _showLoaderLiveData.postValue(Event(true))
                            jobStartTime = System.currentTimeMillis()

                            // PROCESS LIST OF CODES
                            if (rawValue.isListOfCodes()) {
                                // A scan of '["a", "b"]' loses its quotes, brackets and spaces,
                                // giving "a,b" and then the ids a and b.
                                val valueIdsList = rawValue.replace("'", "")
                                    .replace("\"", "")
                                    .replace("[", "")
                                    .replace("]", "")
                                    .replace(" ", "")
                                    .split(",")
                                var exceptionMessage = ""
                                var foundValues = ""
                                var otherEventValues = ""
                                var alreadyInList = ""

                                // stops at the first invitation of this event that is not checked in yet
                                for (value in valueIdsList) {
                                    // Ids with no local invitation are collected into
                                    // exceptionMessage.
                                    if (CheckInManager.getInvitationDetails(value) == null) {
                                        exceptionMessage += "$value,"
                                    } else {
                                        val invitation =
                                            CheckInManager.getInvitationDetails(value) ?: continue
                                        // Guests belonging to another event are collected by name.
                                        if (invitation.eventId != eventId) {
                                            otherEventValues += "${invitation.firstName} ${invitation.lastName},"
                                        } else {
                                            if (!invitation.isCheckedIn) {
                                                // Assigned rather than appended, so it holds the one
                                                // guest being checked in.
                                                foundValues =
                                                    "${invitation.firstName} ${invitation.lastName},"
                                                val invitationUuid = invitation.id
                                                // The check-in runs through CheckInManager, and the
                                                // found guest is posted from its callback with
                                                // isCheckedIn set to true, which can arrive after
                                                // the list summary below.
                                                CheckInManager.checkInInvitation(
                                                    invitationId = invitationUuid,
                                                    activityContext = activity
                                                ) {
                                                    _userFoundLiveData.postValue(
                                                        Event(
                                                            InvitationDetailsHolder(
                                                                invitationId = invitationUuid,
                                                                invitation = invitation,
                                                                isCheckedIn = true,
                                                                interval = 5
                                                            )
                                                        )
                                                    )
                                                }
                                                break
                                            } else {
                                                alreadyInList =
                                                    "${alreadyInList}${invitation.firstName} ${invitation.lastName}:${invitation.email},"
                                            }
                                        }
                                    }
                                }

                                // Formatted from all four collected strings but posted only in the
                                // list summary branch.
                                val errorMessage =
                                    activity.resources.getString(
                                        R.string.qr_code_error_invalid_invitation_id,
                                        alreadyInList,
                                        exceptionMessage,
                                        foundValues,
                                        otherEventValues
                                    )

                                // An error is posted only when nothing was checked in.
                                // Already-checked-in takes priority, then unknown ids, then other
                                // events. When a guest was checked in, the summary of the list is
                                // posted instead.
                                if (alreadyInList.isNotBlank() && foundValues.isBlank()) {
                                    // Splitting on ":" gives the first collected guest's name in
                                    // part 0 and the text after its colon in part 1.
                                    val alreadyInListParts = alreadyInList.split(":")
                                    val name = alreadyInListParts[0]
                                    val email = alreadyInListParts[1]
                                    _barcodeReadingErrorLiveData.postValue(
                                        Event(
                                            resources.getString(
                                                R.string.qr_code_has_already_been_checked_in,
                                                if (name.isNotBlank()) name else email
                                            )
                                        )
                                    )
                                } else if (exceptionMessage.isNotBlank() && foundValues.isBlank()) {
                                    _barcodeReadingErrorLiveData.postValue(
                                        Event(resources.getString(R.string.qr_code_error_not_found))
                                    )
                                } else if (otherEventValues.isNotBlank() && foundValues.isBlank()) {
                                    _barcodeReadingErrorLiveData.postValue(
                                        Event(resources.getString(R.string.qr_code_error_other_event))
                                    )
                                } else if (foundValues.isNotBlank()) {
                                    _barcodeListLiveData.postValue(Event(errorMessage))
                                }
                                // After every list scan the loader is hidden and scanning reopens
                                // after DEFAULT_REACTIVATION_TIMEOUT, whatever the outcome.
                                _showLoaderLiveData.postValue(Event(false))
                                reactivateAfterDefaultTimeout()
                                return@addOnSuccessListener
                            }

                            // PROCESS QR JSON FORMAT
                            if (rawValue.isNewJsonFormat()) {
                                // Only reached when the raw text contains all the keywords checked
                                // by isNewJsonFormat; a parse error is thrown to the outer catch.
                                val dto =
                                    gson.fromJson(
                                        rawValue,
                                        JsonQrDto::class.java
                                    )
                                // expirationTime is multiplied by 1000 before comparing with
                                // currentTimeMillis, so it is read as seconds.
                                if (System.currentTimeMillis() > dto.expirationTime * 1000) {
                                    _showLoaderLiveData.postValue(Event(false))
                                    _barcodeReadingErrorLiveData.postValue(
                                        Event(
                                            resources.getString(
                                                R.string.qr_code_error_expired
                                            )
                                        )
                                    )
                                    reactivateAfterDefaultTimeout()
                                } else {
                                    // The server check runs asynchronously; the loader stays
                                    // visible until one of the callbacks hides it.
                                    QrCodeRepository.checkJsonQrCode(
                                        model = dto,
                                        eventId = eventId,
                                        callback = object :
                                            ObjectCallback<QRCheckDataResponseBody> {
                                            override fun onSuccess(response: QRCheckDataResponseBody?) {
                                                _showLoaderLiveData.postValue(Event(false))
                                                // A null response is treated like a failed one and
                                                // goes to processResponseError.
                                                if (response != null && response.isSuccess) {
                                                    val uuid = response.invitationId

                                                    // A success without an invitation id only hides the
                                                    // loader, and scanning reopens after REQUEST_TIMEOUT
                                                    // since no reactivation is scheduled.
                                                    if (uuid != null) {
                                                        processInvitationId(
                                                            eventId,
                                                            uuid
                                                        )
                                                    }
                                                } else {
                                                    processResponseError(
                                                        response
                                                    )
                                                }
                                            }

                                            override fun onFailure(e: Exception?) {
                                                e?.let {
                                                    // Reports the exception and shows the connectivity
                                                    // message only when it is an IOException.
                                                    tryHandleConnectivityError(it)
                                                }
                                                e?.printStackTrace()
                                                _showLoaderLiveData.postValue(Event(false))
                                                // Network failures reopen scanning after the short
                                                // delay instead of waiting out REQUEST_TIMEOUT.
                                                reactivateAfterDefaultTimeout()
                                            }
                                        })
                                }
                            } else if (rawValue.isQrHealthCode()) {
                                // Health-pass codes are sent by the text after their last slash,
                                // not the full raw value.
                                QrCodeRepository.checkQrCode(
                                    clearId = uuidValue,
                                    eventId = eventId,
                                    callback = object :
                                        ObjectCallback<QRCheckDataResponseBody> {
                                        override fun onSuccess(response: QRCheckDataResponseBody?) {
                                            _showLoaderLiveData.postValue(Event(false))
                                            if (response != null && response.isSuccess) {
                                                val uuid = response.invitationId

                                                if (uuid != null) {
                                                    processInvitationId(
                                                        eventId,
                                                        uuid
                                                    )
                                                }
                                            } else {
                                                processResponseError(
                                                    response
                                                )
                                            }
                                        }

                                        override fun onFailure(e: Exception?) {
                                            e?.let {
                                                tryHandleConnectivityError(it)
                                            }
                                            e?.printStackTrace()
                                            _showLoaderLiveData.postValue(Event(false))
                                            reactivateAfterDefaultTimeout()
                                        }
                                    })
                            } else if (rawValue.isEfInvitation()) {
                                // Resolved locally, without a server round trip.
                                processInvitationId(
                                    eventId,
                                    uuidValue
                                )
                            } else {
                                // Text matching none of the formats is reported as invalid and
                                // scanning reopens after the short delay.
                                _showLoaderLiveData.postValue(Event(false))
                                _barcodeReadingErrorLiveData.postValue(
                                    Event(
                                        resources.getString(
                                            R.string.qr_code_error_invalid
                                        )
                                    )
                                )
                                reactivateAfterDefaultTimeout()
                            }
                        }
                    } catch (ex: Exception) {
                        // Catches what the branches above throw synchronously, such as a Gson
                        // parse error; the gate is reopened at once rather than after a delay.
                        tryHandleConnectivityError(ex)
                        setAvailableByTimerAgain()
                    }
                }
            }
            .addOnFailureListener {
                // Scanner failures leave jobStartTime unchanged, so the gate state is whatever it
                // was before the frame.
                _barcodeReadingErrorLiveData.postValue(
                    Event(resources.getString(R.string.qr_code_reading_error))
                )
                Log.e(
                    TAG,
                    it.message ?: ""
                )
            }
            .addOnCompleteListener {
                // Runs after both success and failure, so the scanner made for this frame is closed
                // and the caller can always release the frame it passed in.
                scanner.close()
                onComplete.invoke()
            }
    }

    fun processResponseError(response: QRCheckDataResponseBody?) {
        // Every failed or null response is reported to Sentry with its string form before the user
        // sees anything.
        Sentry.captureException(
            Exception("response failed with next data: $response")
        )
        // Null response or failureType is passed on to the mapper as null.
        val description = mapper.map(response?.failureType)
        val name = response?.firstName ?: ""
        val lastName = response?.lastName ?: ""
        // A not-found result suggests checking the guest in by name instead of showing an error.
        if (description == R.string.qr_code_error_not_found) {
            _suggestUserCheckInLiveData.postValue(
                Event(Pair(name, lastName))
            )
        } else {
            _barcodeReadingErrorLiveData.postValue(
                Event(resources.getString(description!!))
            )
        }
        return
    }

    /**
     * With jobStartTime at 0 the gate test becomes currentTimeMillis > 5000, which any current
     * clock passes, so the next frame is accepted.
     */
    fun setAvailableByTimerAgain() {
        jobStartTime = 0L
        _showLoaderLiveData.postValue(Event(false))
    }

    private fun String.isQrHealthCode(): Boolean {
        // A plain substring test on the raw text; JSON and list texts never reach this check
        // because they are handled first.
        return contains("healthpass")
    }

    fun parseUUID(barcode: String): String {
        // For "a/b/c" the last slash is at index 3 and "c" is returned; with no slash the index is
        // -1 and the whole string is returned.
        val lastSlashIndex = barcode.lastIndexOf("/")
        return barcode.substring(lastSlashIndex + 1, barcode.length)
    }

    fun parseRaw(barcode: String): String {
        // Returns its argument unchanged.
        return barcode
    }

    fun processInvitationId(eventId: String, invitationId: String) {
        // Looked up locally by id; this path only reports the invitation and does not check the
        // guest in.
        val invitationDetails = CheckInManager.getInvitationDetails(invitationId)

        if (invitationDetails == null) {
            _barcodeReadingErrorLiveData.postValue(
                Event(resources.getString(R.string.qr_code_error_not_on_list))
            )
        } else if (invitationDetails.eventId != eventId) {
            _barcodeReadingErrorLiveData.postValue(
                Event(resources.getString(R.string.qr_code_error_other_event))
            )
        } else {
            // The invitation itself is left null and isCheckedIn reflects its current state, so
            // the observer decides what to do with it.
            _userFoundLiveData.postValue(
                Event(
                    InvitationDetailsHolder(
                        invitationId = invitationId,
                        invitation = null,
                        interval = 3,
                        isCheckedIn = invitationDetails.isCheckedIn
                    )
                )
            )
        }
        // Hides the loader in all three branches, but schedules no reactivation, so the next frame
        // waits for REQUEST_TIMEOUT.
        _showLoaderLiveData.postValue(Event(false))
    }

    fun tryHandleConnectivityError(e: Exception) {
        // Every exception passed here is reported, whatever its type.
        Sentry.captureException(e)

        // Only IOException produces a user-facing message; other exceptions are reported but shown
        // to no one.
        if (e is IOException
        ) {
            _barcodeReadingErrorLiveData.postValue(
                Event(resources.getString(R.string.connectivity_exception_message))
            )
        }
    }

    /**
     * Returns the invitation with its stack's ticket type and method names; all three are null
     * when the id is unknown.
     */
    fun getInvitationDetails(id: String): Triple<Invitation?, String?, String?> {
        val invitation = checkInManager.getInvitationDetails(id)
        val stackUuid = invitation?.stackId
        val stack =
            if (invitation != null && stackUuid != null) {
                // The stack is queried only when the invitation exists and has a stackId.
                stackRepository.query(
                    stackUuid
                )
            } else null

        return Triple(
            invitation,
            stack?.ticketTypeName,
            stack?.methodName
        )
    }

    /**
     * Same result for an invitation already in hand, skipping the id lookup; the names are null
     * when stackId is null or no stack is found.
     */
    fun getInvitationDetails(invitation: Invitation): Triple<Invitation, String?, String?> {
        val stackUuid = invitation.stackId
        val stack = stackUuid?.let {
            stackRepository.query(
                it
            )
        }
        return Triple(invitation, stack?.ticketTypeName, stack?.methodName)
    }

    private fun String.isEfInvitation(): Boolean {
        // Substring test on the raw text, checked only after the list, JSON and health-pass
        // formats.
        return contains("galsavik")
    }

    private fun String.isListOfCodes(): Boolean {
        // The list must be wrapped in single quotes around the brackets, as in '[...]'; a bare
        // [...] falls through to the later checks.
        return startsWith("'[") && endsWith("]'")
    }

    private fun String.isNewJsonFormat(): Boolean {
        // All six words only need to appear somewhere in the text; the JSON keys are not parsed
        // here.
        return contains("expirationTime") &&
                contains("user") &&
                contains("firstName") &&
                contains("lastName") &&
                contains("omniChannelId") &&
                contains("score")
    }

    private fun String.isEfInvitationPattern(): Boolean {
        val pattern = Pattern.compile(".{8}-.{4}-.{4}-.{4}-.{12}")
        return pattern.toRegex().matches(this)
    }

    private fun reactivateAfterDefaultTimeout() {
        // Posted to the main looper, so the reset runs DEFAULT_REACTIVATION_TIMEOUT ms later on
        // the main thread and also hides the loader.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                setAvailableByTimerAgain()
            },
            DEFAULT_REACTIVATION_TIMEOUT
        )
    }
}
