/*
 * View model for the invitation list that gets the Application through AndroidViewModel.
 */
package com.galsavik.android.green_plum.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

class InvitationListActivityViewModel(application: Application) : AndroidViewModel(application) {

    fun getUserDetails(invitationId: String) {
    }
}
