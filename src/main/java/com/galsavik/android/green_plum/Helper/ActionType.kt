/*
 * Enumerates action kinds, from invitation updates and check-ins to waitlist promotion, plus
 * UNKNOWN.
 */
package com.galsavik.android.green_plum.Helper

enum class ActionType {
    UPDATE_INVITATION,
    CHECK_IN,
    UNDO_CHECK_IN,
    CHANGE_INVITE_COUNT,
    CHECK_IN_NOTES,

    CREATE_INVITATION,
    PROMOTE_FROM_WAITLIST,

    UNKNOWN
}
