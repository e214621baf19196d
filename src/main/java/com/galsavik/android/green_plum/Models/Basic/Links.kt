/*
 * Read-only holder for a single self link string.
 */
package com.galsavik.android.green_plum.Models.Basic

data class Links(
        val self: String
)
