/*
 * Plain open record of one action, built from constructor arguments copied into properties.
 */
package com.galsavik.android.green_plum.Models.Basic

import com.galsavik.android.green_plum.Helper.ActionType

open class Action (id: String, actionType: ActionType?, createdDate: Long, payload: String?, previousState: String? = null, isReported: Boolean = false) {
    /**
     * Only id is read-only; every other property can be reassigned later.
     */
    val id = id
    var actionType = actionType
    var createdDate = createdDate
    var payload = payload
    var previousState = previousState
    var isReported = isReported
}
