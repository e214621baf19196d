/*
 * Wraps an Attributes and an id, both required; the other fields default to null.
 */
package com.galsavik.android.green_plum.Models.Basic

data class Data(
        val attributes: Attributes,
        val id: String,
        val links: Links? = null,
        val meta: Meta? = null,
        val type: String? = null,
        val relationships: Any? = null
)
