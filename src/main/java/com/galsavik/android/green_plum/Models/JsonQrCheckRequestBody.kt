/*
 * Request body for a QR check, carrying an event id, names, clearUserId and score, all as strings.
 * asMap returns the same five values keyed by the names used in the SerializedName annotations.
 */
package com.galsavik.android.green_plum.Models

import com.google.gson.annotations.SerializedName

data class JsonQrCheckRequestBody(
        @SerializedName("eventId") val eventId: String,
        @SerializedName("firstName") val firstName: String,
        @SerializedName("lastName") val lastName: String,
        @SerializedName("clearUserId") val clearUserId: String,
        @SerializedName("score") val score: String
) {
    fun asMap() = mapOf(
            "eventId" to eventId,
            "firstName" to firstName,
            "lastName" to lastName,
            "clearUserId" to clearUserId,
            "score" to score
    )
}
