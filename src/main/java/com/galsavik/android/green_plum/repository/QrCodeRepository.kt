/*
 * Sends invitation checks for an event to the REST client, using either a plain QR ID or a decoded
 * JSON QR payload. Both methods pass the caller's callback straight through, so results arrive
 * only through it.
 */
package com.galsavik.android.green_plum.repository

import GalsaVik.GalsaVikRestClient
import GalsaVik.ObjectCallback

import com.galsavik.android.green_plum.Models.JsonQrCheckRequestBody
import com.galsavik.android.green_plum.Models.QRCheckRequestBody
import com.galsavik.android.green_plum.Models.qr.QRCheckDataResponseBody
import com.galsavik.android.green_plum.MyApplication
import com.galsavik.android.green_plum.Network.EFSdk.EFSdkNetworkManager
import com.galsavik.android.green_plum.Network.EFSdk.OAuthTokenSavedSharedPreferences
import com.galsavik.android.green_plum.viewmodel.JsonQrDto

object QrCodeRepository {

    /**
     * Built once, on first access to this object, from the application context and the saved OAuth
     * token preferences, then shared by both calls.
     */
    private val apiClient: GalsaVikRestClient = EFSdkNetworkManager.getInstance(MyApplication.applicationContext())
            .getFreshGalsaVikRestClient(OAuthTokenSavedSharedPreferences(MyApplication.applicationContext()))

    fun checkQrCode(clearId: String, eventId: String, callback: ObjectCallback<QRCheckDataResponseBody> ) {
        // The request body takes the event ID first, then the clear ID.
        apiClient.checkInvitationByQrCode(QRCheckRequestBody(eventId, clearId), callback)
    }

    fun checkJsonQrCode(model: JsonQrDto, eventId: String, callback: ObjectCallback<QRCheckDataResponseBody> ) {
        // From the payload, only the user's names, omni-channel ID and screening score go out,
        // along with the event ID.
        apiClient.checkInvitationByJsonQrCode(JsonQrCheckRequestBody(eventId,model.user.firstName, model.user.lastName, model.user.omniChannelId, model.screeningDto.score), callback)
    }
}
