/*
 * Plain data holder with no behaviour, linking a stack to its ticket type and event by id and to
 * its invitations through a list of ids.
 */
package com.galsavik.android.green_plum.Models.Basic

/**
 * quantity and maxQuantity default to 0, and nothing here keeps quantity within maxQuantity.
 */
class Stack(val id: String,
            var isDeleted: Boolean,
            var ticketTypeName: String? = null,
            var methodName: String? = null,
            var quantity: Int = 0,
            var maxQuantity: Int = 0,
            var ticketTypeId: String? = null,
            var eventId: String? = null,
            var invitationIdList: ArrayList<String> = arrayListOf()) {


}
///////////////////////////////////////////////////////////////////////////
//
//      Stack:
//      Describes a group of invitations within a ticket type
//
///////////////////////////////////////////////////////////////////////////
