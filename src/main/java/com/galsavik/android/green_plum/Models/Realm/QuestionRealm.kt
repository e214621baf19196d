/*
 * Stores one event question, optionally tied to a ticket type, as a Realm row whose answers and
 * responses are referenced only through lists of string ids.
 */
package com.galsavik.android.green_plum.Models.Realm

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class QuestionRealm : RealmObject() {

    @PrimaryKey
    var id: String? = null
    var eventId: String? = null
    var ticketTypeId: String? = null
    var type: String? = null
    var isIndividual: Boolean = false
    var isRequired: Boolean = false
    var text: String? = null
    var sortOrder: Int = 0

    var questionResponseIdList: RealmList<String> = RealmList()
    var questionAnswerIdList: RealmList<String> = RealmList()

}
