/*
 * Pairs the ip4Modified string with an Int modifiedAt value.
 */
package com.galsavik.android.green_plum.Models.Basic

data class Modified(
        val ip4Modified: String,
        val modifiedAt: Int
)
