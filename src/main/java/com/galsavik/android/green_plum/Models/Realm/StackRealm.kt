/*
 * Persists a stack as a Realm object keyed by id, with its quantity, limit, price and fee kept as
 * plain values.
 */
package com.galsavik.android.green_plum.Models.Realm

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

// This is Realm model for a Stack.
@RealmClass
open class StackRealm: RealmObject() {
	@PrimaryKey
	var id: String? = null
	var ticketTypeName: String? = null
	var methodName: String? = null
	var quantity: Int = 0
	var maxQuantity: Int = 0
	var price: Double = 0.0
	var serviceFee: Double = 0.0
	var ticketTypeId: String? = null
	/**
	 * Invitations are held as id strings, not as Realm object links.
	 */
	var invitationIdList: RealmList<String> = RealmList()
	var eventId: String? = null
}
