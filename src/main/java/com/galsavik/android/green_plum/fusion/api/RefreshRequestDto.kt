/*
 * Gson-serialized request body for an OAuth2 refresh-token grant.
 */
package com.galsavik.android.green_plum.fusion.api

import com.google.gson.annotations.SerializedName

/**
 * Carries the same keys and defaults as FusionRefreshApi.refresh, but as a JSON object instead of
 * form fields.
 */
data class RefreshRequestDto(
    @SerializedName(value = "client_id")
    val clientId: String,

    @SerializedName(value = "client_secret")
    val clientSecret: String,

    @SerializedName(value = "refresh_token")
    val refreshToken: String,

    @SerializedName(value = "grant_type")
    val grantType: String = "refresh_token",

    @SerializedName(value = "scope")
    val scope: String = "offline_access openid"
)
