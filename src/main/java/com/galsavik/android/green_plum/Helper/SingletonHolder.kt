package com.galsavik.android.green_plum.Helper

/**
 * Thread-safe holder that lazily creates a single instance from one argument,
 * using double-checked locking.
 */
open class SingletonHolder<out T: Any, in A>(creator: (A) -> T) {

    private var creator: ((A) -> T)? = creator

    /**
     * Volatile so that the unlocked first read in double-checked locking sees a fully
     * published instance.
     */
    @Volatile
    private var instance: T? = null

    /**
     * Returns the existing instance, or creates it under the lock on first use. The creator is
     * cleared afterwards so that anything it captured can be released.
     */
    fun getInstance(arg: A): T = instance?.let {
        instance
    } ?: synchronized(this) {
        // Checked again under the lock so two threads racing past the first check create only one
        // instance.
        instance?.let {
            instance
        } ?: creator!!(arg).apply {
            instance = this
            creator = null
        }
    }
}
