/*
 * Two-state keyboard visibility value emitted by KeyboardManager's status stream.
 */
package com.galsavik.android.green_plum.Helper

enum class KeyboardStatus {
    OPEN, CLOSED
}
