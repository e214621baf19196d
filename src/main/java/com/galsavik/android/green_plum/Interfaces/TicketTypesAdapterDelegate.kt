package com.galsavik.android.green_plum.Interfaces

/**
 * Told which stack the user picked in the ticket type list.
 */
interface TicketTypesAdapterDelegate {
  fun stackSelected(stackId: String)
}
