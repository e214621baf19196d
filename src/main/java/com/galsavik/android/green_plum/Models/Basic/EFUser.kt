package com.galsavik.android.green_plum.Models.Basic

/**
 * The signed-in user as the API returns it from /v2/me: {"data": {"id", "type", "attributes"}}.
 */
data class EFUser(val data: Data)
