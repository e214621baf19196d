/*
 * Models a paged event-list response and maps its items to Event objects. Meta carries the paging
 * figures. Data nests each event's id, name, start and end timestamps and archive flag.
 * getEventList flattens that nesting into one Event per item, in input order.
 */
package com.galsavik.android.green_plum.Models

import com.galsavik.android.green_plum.Models.Basic.Event

class EventListPage(
  val meta: Meta?,
  val data: List<Data>?
) {

  fun getEventList(): List<Event> {
    val eventList = mutableListOf<Event>()
    // A null data list gives an empty result instead of an error.
    for (item in data.orEmpty()) {
      // Fields this response lacks get fixed defaults: no permissions, no guest counts and a
      // zero sync timestamp.
      eventList.add(
        Event(
          id = item.id,
          name = item.attributes.name,
          invitationRequestLastModified = 0,
          startTime = item.attributes.startTime.timestamp,
          endTime = item.attributes.endTime.timestamp,
          isArchived = item.attributes.eventAttributes.hasArchived,
          canAdd = false,
          canEdit = false,
          canCheckIn = false,
          canSell = false,
          numberOfCheckedInGuests = 0,
          numberOfTotalGuests = 0
        )
      )
    }
    return eventList
  }


  /**
   * Paging figures for the response; getEventList does not read them.
   */
  class Meta(
    val totalPages: Int,
    val totalResults: Int,
    val currentPage: Int
  )

  /**
   * One event entry; its nested classes mirror the response shape that getEventList walks to reach
   * each field.
   */
  class Data(
    val id: String,
    val attributes: Attributes
  ) {
    class Attributes(
      val name: String,
      val startTime: StartTime,
      val endTime: EndTime,
      val eventAttributes: EventAttributes
    ) {
      class StartTime(
        val timestamp: Long
      )

      class EndTime(
        val timestamp: Long
      )

      class EventAttributes(
        val hasArchived: Boolean
      )
    }
  }
}
