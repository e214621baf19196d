/*
 * Request body for FusionRefreshApi.resetPassword.
 */
package com.galsavik.android.green_plum.fusion.api

import com.google.gson.annotations.SerializedName

/**
 * The email property is serialized under the key loginId.
 */
data class ResetPwdRequestDto(
    @SerializedName(value = "loginId")
    val email: String,

    @SerializedName(value = "applicationId")
    val applicationId: String,

    )
