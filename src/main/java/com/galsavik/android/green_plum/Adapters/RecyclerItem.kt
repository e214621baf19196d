/*
 * Base item carrying a view type, defaulting to 0 when none is given.
 */
package com.galsavik.android.green_plum.Adapters

open class RecyclerItem @JvmOverloads constructor(open val viewType: Int = 0)
