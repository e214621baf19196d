/*
 * Lets the adapter's diff match old and new rows: section titles match by name resource, event
 * rows by event id, and contents by equality.
 */
package com.galsavik.android.green_plum.Fragments

import androidx.recyclerview.widget.DiffUtil

import com.galsavik.android.green_plum.Adapters.EventItems

class DiffCallback  : DiffUtil.ItemCallback<EventItems>() {
    override fun areItemsTheSame(oldItem: EventItems, newItem: EventItems): Boolean {
        return if (oldItem is EventItems.TitleItem && newItem is EventItems.TitleItem){
            oldItem.name == newItem.name
        } else if (oldItem is EventItems.TitleItem || newItem is EventItems.TitleItem){
            // A title never matches an event row, so the casts below run only when neither row is
            // a title.
            false
        } else {
            (oldItem as EventItems.SingleEventItem).data.id == (newItem as EventItems.SingleEventItem).data.id
        }
    }

    override fun areContentsTheSame(oldItem: EventItems, newItem: EventItems): Boolean {
        return oldItem == newItem
    }

}
