/*
 * Immutable value record of profile and account fields; every property except primaryEmail has a
 * default, so primaryEmail must always be passed.
 */
package com.galsavik.android.green_plum.Models.Basic

data class Attributes(
    val confirmedAt: Any = "",
    val created: Created? = null,
    val id: String = "",
    val isEmailVerified: Boolean = false,
    val modified: Modified? = null,
    val primaryEmail: String?,
    val fullName: String? = null,
    val firstName: String? = null,
    val guest: Boolean = false,
    val profileImageUrl: String? = null,
    val avatarUrl: String? = null
)
