/*
 * Extension that turns any value, including null, into its string form or null.
 */
package com.galsavik.android.green_plum.Activities

fun Any?.toStringOrNull(): String? = this?.toString()
