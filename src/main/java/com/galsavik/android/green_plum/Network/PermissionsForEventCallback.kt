/*
 * Adapts the OkHttp callback of the event-roles request to a FinishedCallback. A transport failure
 * gives TIME_OUT for an InterruptedIOException, which covers OkHttp's timeouts, and a generic text
 * otherwise.
 */
package com.galsavik.android.green_plum.Network

import com.galsavik.android.green_plum.Helper.EFMessageConstant
import com.galsavik.android.green_plum.Interfaces.FinishedCallback

import java.io.IOException
import java.io.InterruptedIOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Delivers the raw roles body of GetUserRolesForEvent, which DbManager.setPermissionsForEvent
 * parses.
 */
class PermissionsForEventCallback(
    private val listener: FinishedCallback,
    private val networkManager: NetworkManager
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        listener.onFailure(if (e is InterruptedIOException) NetworkManager.TIME_OUT else "Something went wrong.")
    }

    override fun onResponse(call: Call, response: Response) {
        // The body is read first, which also closes it, even when the halted branch ignores it; a
        // missing body becomes an empty string.
        val body = response.body?.string().orEmpty()
        when {
            networkManager.isHalted == true -> listener.onFailure(EFMessageConstant.MANAGERS_HALTED)
            response.isSuccessful -> listener.onSuccess(body)
            else -> listener.onFailure(body)
        }
    }
}
