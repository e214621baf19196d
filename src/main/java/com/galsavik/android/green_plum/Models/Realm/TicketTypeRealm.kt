/*
 * Persists a ticket type as a Realm object keyed by id and tied to its event by id.
 */
package com.galsavik.android.green_plum.Models.Realm

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

// This is Realm model for Ticket Type
@RealmClass
open class TicketTypeRealm : RealmObject() {
	@PrimaryKey
	var id: String? = null
	var name: String? = null
	var quantity: Int = 0
	var description: String? = null
	/**
	 * Stacks are referenced by id strings, and entries may be null.
	 */
	var stackIdList: RealmList<String?> = RealmList()
	var eventId: String? = null
}
