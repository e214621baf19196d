package com.galsavik.android.green_plum.fusion.api

import retrofit2.http.Body
import retrofit2.http.POST

// ╔══════════════════════════════════════╗
// ║ ENDPOINTS FOR LOGGING IN             ║
// ╚══════════════════════════════════════╝
interface FusionApi {

    /**
     * Password grant: LoginRequestDto is sent as a JSON body under its Gson names.
     */
    @POST(value = "/oauth2/token")
    suspend fun login(
        @Body loginRequestDto: LoginRequestDto
    ): TokenResponseBody
}
