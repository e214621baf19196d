/*
 * Declares a Retrofit service with two suspending POST calls. One is a form-encoded OAuth2
 * refresh-token exchange that returns a TokenResponseBody. The other is a JSON-bodied
 * forgot-password request that returns nothing.
 */
package com.galsavik.android.green_plum.fusion.api

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

// ╔══════════════════════════════════════╗
// ║ ENDPOINTS FOR TOKEN REFRESHING       ║
// ╚══════════════════════════════════════╝
interface FusionRefreshApi {

    /**
     * The body is sent as form fields rather than JSON. Because grant_type and scope have
     * defaults, callers pass only the client credentials and the stored refresh token.
     */
    @POST(value = "/oauth2/token")
    @FormUrlEncoded
    suspend fun refresh(
        @Field(value = "client_id") clientId: String,
        @Field(value = "client_secret") clientSecret: String,
        @Field(value = "refresh_token") refreshToken: String,
        @Field(value = "grant_type") grantType: String = "refresh_token",
        @Field(value = "scope") scope: String = "offline_access openid"
    ): TokenResponseBody

    /**
     * Sends a forgot-password request for the given login.
     */
    @POST(value = "/api/user/forgot-password")
    suspend fun resetPassword(
        @Body resetPwdRequestDto: ResetPwdRequestDto
    )

}
