package com.galsavik.android.green_plum.Models.Basic

/**
 * A ticket type of an event. Deleted ones are removed from the store instead of saved.
 */
class TicketType(val id: String,
                 var name: String?,
                 var isDeleted: Boolean,
                 var eventId: String?)
