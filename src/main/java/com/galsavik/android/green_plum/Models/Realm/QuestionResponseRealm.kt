package com.galsavik.android.green_plum.Models.Realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

// This is Realm model for a response to a question.
@RealmClass
open class QuestionResponseRealm: RealmObject() {
	/**
	 * Realm keeps id unique, so at most one response can have a null id.
	 */
	@PrimaryKey
	var id: String? = null
	var text: String? = null
	var questionAnswerId: String? = null
	var questionId: String? = null
	var invitationId: String? = null
}
