/*
 * Top-level response body, whose payload sits under the JSON key data.
 */
package com.galsavik.android.green_plum.Network.api

import com.google.gson.annotations.SerializedName

class KillSwitchRoot(
        @field:SerializedName("data") val data: KillSwitchData
)
