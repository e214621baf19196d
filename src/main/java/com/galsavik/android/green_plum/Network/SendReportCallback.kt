/*
 * Passes a bug report upload's outcome to a FinishedCallback: the body on a 2xx response, the
 * error body otherwise, and on a transport failure the exception message, or a generic text when
 * there is none.
 */
package com.galsavik.android.green_plum.Network

import com.galsavik.android.green_plum.Interfaces.FinishedCallback

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Reports whether the server stored a bug report.
 */
class SendReportCallback(private val listener: FinishedCallback) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        listener.onFailure(e.message ?: "Something went wrong.")
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.body?.string().orEmpty()
        if (response.isSuccessful) listener.onSuccess(body) else listener.onFailure(body)
    }
}
