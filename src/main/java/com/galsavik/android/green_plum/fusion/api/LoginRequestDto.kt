/*
 * Gson-serialized request body for an OAuth2 password-grant login.
 */
package com.galsavik.android.green_plum.fusion.api

import com.google.gson.annotations.SerializedName

/**
 * Gson writes email under the key username and secret under client_secret. grantType and scope
 * default to the password grant with offline_access openid.
 */
data class LoginRequestDto(
    @SerializedName(value = "username")
    val email: String,

    @SerializedName(value = "password")
    val password: String,

    @SerializedName(value = "client_id")
    val clientId: String,

    @SerializedName(value = "client_secret")
    val secret: String,

    @SerializedName(value = "grant_type")
    val grantType: String = "password",

    @SerializedName(value = "scope")
    val scope: String = "offline_access openid"
)
