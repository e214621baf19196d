/*
 * Request body holding an event id and a clear id, which Gson serializes through SerializedName
 * and asMap returns as a plain map.
 */
package com.galsavik.android.green_plum.Models

import com.google.gson.annotations.SerializedName

data class QRCheckRequestBody(
        @SerializedName("eventId") val eventId: String,
        @SerializedName("clearId") val clearId: String){
    fun asMap(): Map<String, String> {
        return mapOf( "eventId" to eventId, "clearId" to clearId)
    }
}
