/*
 * Wraps the attributes object found under the JSON key attributes.
 */
package com.galsavik.android.green_plum.Network.api

import com.google.gson.annotations.SerializedName

class KillSwitchData(
        @field:SerializedName("attributes") val attributes: KillSwitchAttributes
)
