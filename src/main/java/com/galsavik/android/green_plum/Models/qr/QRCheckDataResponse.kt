package com.galsavik.android.green_plum.Models.qr

import com.google.gson.annotations.SerializedName

/**
 * Answer of the two QR checks: {"data": {...}}.
 */
data class QRCheckDataResponse(@SerializedName("data") val data: QRCheckDataResponseBody)
