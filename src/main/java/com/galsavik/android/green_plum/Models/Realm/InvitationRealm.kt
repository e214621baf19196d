/*
 * Stores one guest invitation as a Realm row tied to its event and stack by string id, keeping
 * contact details, status and check-in state together.
 */
package com.galsavik.android.green_plum.Models.Realm

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class InvitationRealm : RealmObject() {

    @PrimaryKey
    var id: String? = null
    var eventId: String? = null

    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var mobileNumber: String? = null
    var company: String? = null
    var position: String? = null

    var status: String? = null
    var inviteCount: Int = 0
    var ticketBlockName: String? = null

    var questionResponseIdList: RealmList<String> = RealmList()

    var stackId: String? = null

    var checkInNote: String? = null
    /**
     * Nullable, unlike the check-in flag, so a missing time is not read as zero.
     */
    var checkInTime: Long? = null
    var isCheckedIn: Boolean = false

}
