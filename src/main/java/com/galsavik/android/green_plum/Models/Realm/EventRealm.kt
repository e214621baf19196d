/*
 * Stores an event as a Realm row whose stacks, ticket types and questions are held only as lists
 * of string ids, so reaching them needs a primary-key lookup.
 */
package com.galsavik.android.green_plum.Models.Realm

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class EventRealm : RealmObject() {

    @PrimaryKey
    var id: String? = null

    var name: String? = null
    var startTime: Long = 0
    var endTime: Long = 0

    var canEdit: Boolean = false
    var canCheckIn: Boolean = false
    var canSell: Boolean = false
    var canAdd: Boolean = false

    var stackIdList: RealmList<String> = RealmList()
    var ticketTypeIdList: RealmList<String> = RealmList()
    var questionIdList: RealmList<String> = RealmList()

    var numberOfTotalGuests: Int = 0
    var numberOfCheckedInGuests: Int = 0

    /**
     * Nullable, so an unset value stays distinct from zero.
     */
    var invitationRequestLastModified: Long? = null

}
