package com.galsavik.android.green_plum.Helper

/**
 * Holds shared keys: integer codes and string names used for notifications, network and sync
 * status, and saved login token preferences. The integer codes are all distinct and skip the value
 * 2. Every member is a plain val rather than a const, so it is read through the object at runtime.
 */
object EFMessageConstant{

    //Notifications
    val UPDATE_INVITATIONS_FOR_EVENT : Int = 0
    /**
     * Each response code is its request code plus one, as in 0 and 1, 3 and 4, and 5 and 6.
     */
    val UPDATE_INVITATIONS_FOR_EVENT_RESPONSE : Int = 1
    val EVENT_ID : String = "EVENT_ID"
    val IS_SUCCESS : String = "IS_SUCCESS"
    val ERROR_MESSAGE : String = "ERROR_MESSAGE"
    val EMAIL : String = "EMAIL"
    val PASSWORD : String = "PASSWORD"
    val NO_INTERNET : String = "NO_INTERNET"
    val TIME_OUT : String = "TIME_OUT"
    val INTERNET_IS_CONNECTED : String = "INTERNET_IS_CONNECTED"
    val UPDATE_EVENTS_FOR_USER : Int = 3
    val UPDATE_EVENTS_FOR_USER_RESPONSE : Int = 4
    val LOG_IN_USER : Int = 5
    val LOG_IN_USER_RESPONSE : Int = 6
    val ACTION_ERROR : String = "ACTION_ERROR"
    val LOADING_DONE : String = "LOADING_DONE"
    val STATUS_CHANGED_SYNCED : String = "STATUS_CHANGED_SYNCED"
    val EVENT_SYNCING_DONE : String = "EVENT_SYNCING_DONE"
    val NETWORK_ERROR : String = "NETWORK_ERROR"
    /**
     * Codes 7 and 8 have no paired response code.
     */
    val HALT_ALL_SYNC_MANAGERS : Int = 7
    val DELETE_ALL_SHARE_PREF : Int = 8
    val LOADING_BEGIN : String = "LOADING_BEGIN"
    val ERROR_OCCURED : String = "ERROR_OCCURED"
    val MANAGERS_HALTED : String = "MANAGERS_HALTED"

    //Push Notigications
    val NEW_DATA_IN_DATABASE : String = "NEW_DATA_IN_DATABASE"

    //Network Manager
    val SYNCING_IN_PROCESS : String = "SYNCING_IN_PROCESS"

    //Share Preference

    val USER_ID : String = "USER_ID"
    /**
     * Each preference key's string is the same as its own name.
     */
    val TOKEN_KEY : String = "TOKEN_KEY"
    val TOKEN_TYPE_KEY : String = "TOKEN_TYPE_KEY"
    val REFRESH_TOKEN_KEY : String = "REFRESH_TOKEN_KEY"
    val EXPIRES_AT_KEY : String = "EXPIRES_AT_KEY"

}
