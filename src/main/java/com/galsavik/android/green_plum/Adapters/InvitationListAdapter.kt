/*
 * Binds a list of invitations into RecyclerView rows, showing the guest's name or email, status
 * label, ticket block, a note marker, an extra-guest count, and the ticket type and distribution
 * method from a stored stack. Each row's action button takes one of three states (checked in,
 * waitlisted, or not checked in). On tap it may first swap its icon, which happens only when
 * canCheckIn is set, and then passes the invitation id to the delegate, as row taps also do. The
 * adapter never changes invitation data itself.
 */
package com.galsavik.android.green_plum.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galsavik.android.green_plum.Database.RealmRepositories.StackRealmRepository
import com.galsavik.android.green_plum.Helper.StatusMaps
import com.galsavik.android.green_plum.Models.Basic.Invitation
import com.galsavik.android.green_plum.Tracking.TrackingManager

import event.farm.app.R

class InvitationListAdapter(
    var invitations: List<Invitation>,
    internal var context: Context,
    val delegate: InvitationListAdapterDelegate,
    var canCheckIn: Boolean
) : RecyclerView.Adapter<InvitationListAdapter.ViewHolder>() {

    /**
     * Looks up every child view once when the row is inflated, so each later bind only writes to
     * cached references.
     */
    inner class InvitationViewHolder(v: View) : ViewHolder(v) {
        internal var guestCountTextView: TextView
        internal var lastNameTextView: TextView
        internal var firstNameTextView: TextView
        internal var ticketTypeTextView: TextView
        internal var ticketBlockTextView: TextView
        internal var distributionTypeTextView: TextView
        internal var statusTextView: TextView
        internal var checkInNoteImageView: ImageView
        internal var checkInButton: ImageButton
        internal var cellLinearLayout: LinearLayout

        init {
            lastNameTextView = itemView.findViewById(R.id.lastName)
            firstNameTextView = itemView.findViewById(R.id.firstName)
            statusTextView = itemView.findViewById(R.id.textView_status)
            guestCountTextView = itemView.findViewById(R.id.inviteCount)
            ticketTypeTextView = itemView.findViewById(R.id.ticket_type)
            ticketBlockTextView = itemView.findViewById(R.id.ticket_block_name)
            distributionTypeTextView = itemView.findViewById(R.id.distribution_type)
            checkInNoteImageView = itemView.findViewById(R.id.note)
            checkInButton = itemView.findViewById(R.id.checkInButton)
            cellLinearLayout = itemView.findViewById(R.id.cellLinearLayout)
        }
    }

    /**
     * Always inflates invitation_cell and wraps it in InvitationViewHolder, whatever viewType
     * getItemViewType returned, so both type values share one layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.invitation_cell, viewGroup, false)
        return InvitationViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val holder = viewHolder as InvitationViewHolder
        val invitation = invitations[position]
        // Checked-in takes precedence over waitlisted, so an invitation that is both gets the undo
        // button. Each branch sets both the icon and a new listener, replacing what a recycled
        // holder kept from its previous row.
        if (invitation.isCheckedIn) {
            val d = context.resources.getDrawable(R.drawable.ic_checked_in_button, null)
            holder.checkInButton.setImageDrawable(d)
            // canCheckIn is read when the button is tapped, not at bind time, so changing it later
            // affects listeners already attached. The icon swap is only visual, and the delegate
            // is called whether or not it happened.
            holder.checkInButton.setOnClickListener {
                if (canCheckIn) {
                    val dr = context.resources.getDrawable(R.drawable.ic_not_checked_in_button, null)
                    holder.checkInButton.setImageDrawable(dr)
                }
                delegate.userWantsToUndoCheckInInvitation(invitation.id)
            }
        } else if (invitation.status == "waitlisted") {
            val d = context.resources.getDrawable(R.drawable.waitlisted, null)
            holder.checkInButton.setImageDrawable(d)
            holder.checkInButton.setOnClickListener {
                if (canCheckIn) {
                    val dr = context.resources.getDrawable(R.drawable.promoted, null)
                    holder.checkInButton.setImageDrawable(dr)
                }
                // Only the promote action sends a tracking event, and the call is skipped when
                // getInstance returns null.
                TrackingManager.getInstance(context)?.trackOtherEvent("ACTION-PromoteInvitationFromWaitlist", null)
                delegate.userWantsToBePromoted(invitation.id)
            }
        } else {
            val d = context.resources.getDrawable(R.drawable.ic_not_checked_in_button, null)
            holder.checkInButton.setImageDrawable(d)
            holder.checkInButton.setOnClickListener {
                if (canCheckIn) {
                    val dr = context.resources.getDrawable(R.drawable.ic_checked_in_button, null)
                    holder.checkInButton.setImageDrawable(dr)
                }
                delegate.userWantsToCheckInInvitation(invitation.id)
            }
        }
        // A name that is null or trims to empty falls back to showing the email.
        if (!invitation.firstName.isNullOrBlank() && !invitation.lastName.isNullOrBlank()) {
            holder.firstNameTextView.text = invitation.firstName
            // The last name gets a trailing comma, e.g. lastName Smith shows as "Smith,".
            holder.lastNameTextView.text = invitation.lastName + ","
        } else {
            holder.lastNameTextView.text = invitation.email
            // The first name is cleared so a recycled row cannot keep a name from an earlier
            // invitation.
            holder.firstNameTextView.text = ""
        }
        holder.ticketBlockTextView.text = invitation.ticketBlockName
        // A status missing from statusMap yields null, which leaves the status view empty.
        val status = StatusMaps.statusMap[invitation.status]
        holder.statusTextView.text = status
        val stackRealmRepository = StackRealmRepository()
        // Without a stored stack the stack details are cleared; the rest of the cell is still bound
        val stack = invitation.stackId?.let { stackRealmRepository.query(it) }
        holder.ticketTypeTextView.text = stack?.ticketTypeName
        holder.distributionTypeTextView.text = stack?.methodName
        // trim() on a null note gives null, so the icon shows only for a non-null note with
        // non-whitespace text, and a note of "  " hides it.
        if (invitation.checkInNote?.trim() != null && invitation.checkInNote?.trim() != "") {
            holder.checkInNoteImageView.visibility = View.VISIBLE
        } else {
            holder.checkInNoteImageView.visibility = View.GONE
        }
        // The label shows inviteCount minus one, e.g. 3 shows "+2". A count of 1 or less hides it
        // with INVISIBLE, which unlike GONE keeps its space in the row.
        if (invitation.inviteCount > 1) {
            holder.guestCountTextView.visibility = View.VISIBLE
            holder.guestCountTextView.text = "+" + (invitation.inviteCount - 1)
        } else {
            holder.guestCountTextView.visibility = View.INVISIBLE
        }
        // Like the button listener, this captures the invitation from this bind, so it is replaced
        // on every bind.
        viewHolder.itemView.setOnClickListener { delegate.userTappedOnInvitation(invitation.id) }
        // Both branches set the background and the text style, so a recycled row does not carry
        // its yellow waitlist look over to a row with another status.
        if (!invitation.status.equals("waitlisted")) {
            holder.cellLinearLayout.setBackgroundColor(context.getColor(R.color.white))
            holder.statusTextView.setTextAppearance(R.style.other_status_text_view)
        } else {
            holder.cellLinearLayout.setBackgroundColor(context.getColor(R.color.dark_yellow))
            holder.statusTextView.setTextAppearance(R.style.waitlist_status_text_view)
        }
    }

    override fun getItemCount(): Int {
        return invitations.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (invitations[position].isCheckedIn) {
            1
        } else 0
    }

    companion object {
        private val TAG = InvitationListAdapter::class.java.simpleName
    }

    /**
     * Open base that InvitationViewHolder extends. The adapter is typed on this base, which is why
     * onBindViewHolder casts, and the cast holds because onCreateViewHolder creates only
     * InvitationViewHolder.
     */
    open class ViewHolder(v: View) : RecyclerView.ViewHolder(v)
}
