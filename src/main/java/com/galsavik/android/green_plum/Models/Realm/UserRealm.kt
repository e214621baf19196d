/*
 * Persists a user as a Realm object whose id is the primary key.
 */
package com.galsavik.android.green_plum.Models.Realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

// This is Realm model for User.
@RealmClass
open class UserRealm : RealmObject() {
	@PrimaryKey
	var id: String? = null
	var firstName: String? = null
	var lastName: String? = null
	var email: String? = null
	/**
	 * Non-null, unlike the other fields; new objects start with false.
	 */
	var isEfAdmin: Boolean = false
}
