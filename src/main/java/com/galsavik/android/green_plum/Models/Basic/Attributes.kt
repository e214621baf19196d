package com.galsavik.android.green_plum.Models.Basic

/**
 * confirmedAt is typed Any, so callers must check its runtime type before use.
 */
data class Attributes(
    val confirmedAt: Any,
    val created: Created?,
    val id: String,
    val isEmailVerified: Boolean,
    val modified: Modified?,
    val primaryEmail: String?
)
