/*
 * Defines the two kinds of row an event list can hold: an event row and a section title row. Each
 * one carries the view type constant that the adapter switches on.
 */
package com.galsavik.android.green_plum.Adapters

import androidx.annotation.StringRes
import com.galsavik.android.green_plum.Models.Basic.Event

sealed class EventItems: RecyclerItem() {
	companion object {
		const val SINGLE_EVENT_TYPE = 0
		const val TITLE_TYPE = 1
	}
	
	data class SingleEventItem(
		override val viewType: Int = SINGLE_EVENT_TYPE,
		val data: Event
	): EventItems()
	
	data class TitleItem(
		override val viewType: Int = TITLE_TYPE,
		@StringRes val name: Int,
	): EventItems()
}
