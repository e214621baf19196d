/*
 * Groups an invitation ID, its invitation if one is loaded, the check-in state and an interval
 * value.
 */
package com.galsavik.android.green_plum.viewmodel

import com.galsavik.android.green_plum.Models.Basic.Invitation

data class InvitationDetailsHolder (

        val invitationId : String,
        val invitation : Invitation?,
        val isCheckedIn: Boolean,
        val interval : Int

)
