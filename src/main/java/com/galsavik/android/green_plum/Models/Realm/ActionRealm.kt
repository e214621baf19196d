/*
 * Persists one recorded action as a Realm row under a unique string id, with its type, payload and
 * prior state kept as strings.
 */
package com.galsavik.android.green_plum.Models.Realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class ActionRealm : RealmObject() {

    @PrimaryKey
    var id: String? = null

    var createdDate: Long = 0
    var actionType: String? = null
    var payload: String? = null
    var previousState: String? = null
    var isReported: Boolean = false

}
