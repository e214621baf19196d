/*
 * Receives the sidebar's toggle clicks so that the host can filter its list.
 */
package com.galsavik.android.green_plum.Fragments

interface InvitationListSidebarFragmentDelegate {
    fun userWantsToSeeOnlyCheckedInInvitations()
    fun userWantsToSeeOnlyNotCheckedInInvitations()
    fun userWantsToSeeAllInvitations()
}
