package com.galsavik.android.green_plum.Network

import android.util.Log

import com.galsavik.android.green_plum.Interfaces.ActionCallback
import com.galsavik.android.green_plum.Models.Basic.Action

import java.io.IOException
import java.io.InterruptedIOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Turns the server's answer to a posted action into ActionCallback calls: the body on success,
 * the error body (or TIME_OUT on a timeout) on failure.
 */
class RequestCallback(private val actionCallback: ActionCallback, private val action: Action) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.e(NetworkManager.TAG, "${action.actionType} ${action.id} failed: ${e.message}")
        actionCallback.onFailure(if (e is InterruptedIOException) NetworkManager.TIME_OUT else "Something went wrong.")
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.body?.string().orEmpty()
        if (response.isSuccessful) {
            actionCallback.onSuccess(body)
        } else {
            actionCallback.onFailure(body)
        }
    }
}
