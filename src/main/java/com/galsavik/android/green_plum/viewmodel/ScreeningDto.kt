/*
 * Gson target for a QR payload's screening block, which keeps its score as a string.
 */
package com.galsavik.android.green_plum.viewmodel

import com.google.gson.annotations.SerializedName

data class ScreeningDto(
        @SerializedName("score") val score: String)
