/*
 * Immutable value holding createdAt and ip4Created; both are required, with no defaults.
 */
package com.galsavik.android.green_plum.Models.Basic

data class Created(
        val createdAt: Int,
        val ip4Created: String
)
