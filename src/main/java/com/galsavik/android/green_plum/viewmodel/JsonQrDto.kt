/*
 * Gson fills these fields from a QR JSON payload's expirationTime, user and screening keys.
 */
package com.galsavik.android.green_plum.viewmodel

import com.google.gson.annotations.SerializedName

data class JsonQrDto(
        @SerializedName("expirationTime") val expirationTime: Long,
        @SerializedName("user") val user: JsonUserDto,
        @SerializedName("screening") val screeningDto: ScreeningDto)
