/*
 * Five sync states, keeping action errors and lost connection apart from general errors.
 */
package com.galsavik.android.green_plum.Activities

enum class SyncIndicatorStatus {
    SYNCED,
    SYNCING,
    ERROR,
    ACTION_ERROR,
    NO_CONNECTION
}
