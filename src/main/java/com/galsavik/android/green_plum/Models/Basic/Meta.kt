/*
 * Read-only value wrapping a single isInitialized flag.
 */
package com.galsavik.android.green_plum.Models.Basic

data class Meta(
        val isInitialized: Boolean
)
