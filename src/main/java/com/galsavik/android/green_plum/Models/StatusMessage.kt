package com.galsavik.android.green_plum.Models

/**
 * EventBus message about the sync status: message is one of the EFMessageConstant names, and
 * errorBody carries the server's error text where there is one.
 */
class StatusMessage(val message: String) {
    var errorBody: String? = null
}
