/*
 * Stores one answer option as a Realm row, pointing back to its question by questionId and to
 * responses through a list of response ids.
 */
package com.galsavik.android.green_plum.Models.Realm

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class QuestionAnswerRealm : RealmObject() {

    @PrimaryKey
    var id: String? = null
    var questionId: String? = null
    var isDefault: Boolean = false
    var text: String? = null
    var sortOrder: Int = 0

    var questionResponseIdList: RealmList<String> = RealmList()

}
