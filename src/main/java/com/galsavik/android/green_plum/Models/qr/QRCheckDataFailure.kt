package com.galsavik.android.green_plum.Models.qr

import com.google.gson.annotations.SerializedName

/**
 * Why a QR check failed.
 */
data class QRCheckDataFailure(
        @SerializedName("isNotFound") val isNotFound: Boolean,
        @SerializedName("isExpired") val isExpired: Boolean,
        @SerializedName("isInvalidName") val isInvalidName: Boolean,
        @SerializedName("isNonUnique") val isNonUnique: Boolean)
