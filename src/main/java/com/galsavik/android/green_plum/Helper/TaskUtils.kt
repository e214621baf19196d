package com.galsavik.android.green_plum.Helper

import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Suspends until the task completes, then resumes with its result or its failure.
 * A failed task without an exception resumes with an UnsupportedOperationException.
 */
suspend fun <T> Task<T>.await(): T = suspendCoroutine { continuation ->
    addOnCompleteListener {
        // The listener runs on the main thread by default. Cancelling the waiting coroutine does
        // not remove it.
        if (it.isSuccessful) {
            continuation.resume(it.result)
        } else {
            continuation.resumeWithException(it.exception ?: UnsupportedOperationException("Unknown task exception"))
        }
    }
}
