/*
 * Gson-parsed result of the OAuth2 token endpoint.
 */
package com.galsavik.android.green_plum.fusion.api

import com.google.gson.annotations.SerializedName

/**
 * refreshToken is nullable, so a response with no refresh_token key still parses and the property
 * stays null.
 */
data class TokenResponseBody(
    @SerializedName(value = "access_token")
    val token: String,

    @SerializedName(value = "refresh_token")
    val refreshToken: String?
)
