/*
 * Holds an event's times, permission flags, guest counts and the id lists of its questions, ticket
 * types and stacks, and formats its start and end times for display. Each formatter multiplies the
 * stored seconds by 1000 to get the milliseconds Date expects, then formats with the locale from
 * the context's configuration. Times come out as a 12-hour clock with an AM/PM marker, and dates
 * as two-digit month, day and year.
 */
package com.galsavik.android.green_plum.Models.Basic

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date

data class Event(
        val id: String,
        var name: String?,
        var invitationRequestLastModified: Long?,
        var startTime: Long,
        var endTime: Long,
        var isArchived: Boolean,
        var canAdd: Boolean,
        var canEdit: Boolean,
        var canCheckIn: Boolean,
        var canSell: Boolean,
        var numberOfCheckedInGuests: Int,
        var numberOfTotalGuests: Int,

        var questionIdList: ArrayList<String> = ArrayList(),
        var ticketTypeIdList: ArrayList<String> = ArrayList(),
        var stackIdList: ArrayList<String> = ArrayList()
) {
    fun getFormattedStartTime(context: Context): String {
        // Seconds to milliseconds: 1,600,000,000 becomes 1,600,000,000,000.
        val dateTimeUnix = (startTime * 1000)
        val date = Date(dateTimeUnix)
        // A new formatter is built on every call and uses the device's default time zone.
        val sdf = SimpleDateFormat("h:mm a", context.resources.configuration.locale)
        return sdf.format(date)
    }

    fun getFormattedEndTime(context: Context): String {
        val dateTimeUnix = (endTime * 1000)
        val date = Date(dateTimeUnix)
        val sdf = SimpleDateFormat("h:mm a", context.resources.configuration.locale)
        return sdf.format(date)
    }

    fun getFormattedStartDate(context: Context): String {
        val dateTimeUnix = (startTime * 1000)
        val date = Date(dateTimeUnix)
        val sdf = SimpleDateFormat("MM/dd/yy", context.resources.configuration.locale)
        return sdf.format(date)
    }

    fun getFormattedEndDate(context: Context): String {
        val dateTimeUnix = (endTime * 1000)
        val date = Date(dateTimeUnix)
        val sdf = SimpleDateFormat("MM/dd/yy", context.resources.configuration.locale)
        return sdf.format(date)
    }
}
