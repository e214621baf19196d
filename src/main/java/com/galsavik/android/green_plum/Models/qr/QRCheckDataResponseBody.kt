package com.galsavik.android.green_plum.Models.qr

import com.google.gson.annotations.SerializedName

/**
 * Whether the QR code names an invitation of the event; failureType says why not.
 */
data class QRCheckDataResponseBody(
        @SerializedName("isSuccess") val isSuccess: Boolean,
        @SerializedName("invitationId") val invitationId: String?,
        @SerializedName("failureType") val failureType: QRCheckDataFailure?,
        @SerializedName("firstName") val firstName: String?,
        @SerializedName("lastName") val lastName: String?)
