package com.galsavik.android.green_plum.Helper

/**
 * Compile-time constants: an NDEF flag set true and a version string.
 */
class EFxConstants {
    companion object {
        const val IS_NDEF_ENABLED = true
        const val VERSION = "v1_1"
    }
}
