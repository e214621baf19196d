/*
 * Gson target for the user object inside a QR payload: first name, last name and omni-channel ID.
 */
package com.galsavik.android.green_plum.viewmodel

import com.google.gson.annotations.SerializedName

data class JsonUserDto(
        @SerializedName("firstName") val firstName: String,
        @SerializedName("lastName") val lastName: String,
        @SerializedName("omniChannelId") val omniChannelId: String)
