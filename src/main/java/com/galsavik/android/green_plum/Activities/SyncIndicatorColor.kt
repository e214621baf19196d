/*
 * Four colors a sync indicator can take; nothing here ties them to statuses.
 */
package com.galsavik.android.green_plum.Activities

enum class SyncIndicatorColor {
    GREEN, ORANGE, RED, GRAY
}
