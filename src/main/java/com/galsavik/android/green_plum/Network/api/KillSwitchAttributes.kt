/*
 * Holds the soft and hard version strings read from the version record.
 */
package com.galsavik.android.green_plum.Network.api

import com.google.gson.annotations.SerializedName

class KillSwitchAttributes(
        @field:SerializedName("softVersion") val softVersion: String,
        @field:SerializedName("hardVersion") val hardVersion: String
)
