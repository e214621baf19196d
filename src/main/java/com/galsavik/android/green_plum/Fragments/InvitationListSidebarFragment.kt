/*
 * Shows guest check-in totals for the selected event in a sidebar with three toggle buttons, and
 * draws them in a child GraphFragment. When a matching broadcast arrives while the fragment is
 * resumed, newDataAvailable reloads every invitation from DbManager, sums inviteCount into total
 * and checked-in counts, and reapplies the current filter. Each filter method records
 * quickFilterStatus, shows or hides the graph's layouts and labels, turns exactly one toggle on,
 * and passes percentages and counts to updateProgressBar. Button clicks also notify the delegate
 * so the host can filter its own list.
 */
package com.galsavik.android.green_plum.Fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ToggleButton
import androidx.fragment.app.Fragment
import com.galsavik.android.green_plum.Database.DbManager
import com.galsavik.android.green_plum.Helper.EFBasicConstants
import com.galsavik.android.green_plum.Models.Basic.Invitation
import com.galsavik.android.green_plum.Models.SavedSharedPreferences
import event.farm.app.R
import graph.GraphFragment
import kotlin.math.max

class InvitationListSidebarFragment : Fragment() {

    private var dbManager: DbManager? = null
    /**
     * These are sums of inviteCount, not numbers of invitations, and they stay 0 until
     * newDataAvailable first runs.
     */
    private var totalGuests: Int = 0
    private var totalCheckedInGuests: Int = 0
    /**
     * Only checkAllFilter reads this field; notCheckedInFilter computes a local value of the same
     * name that shadows it.
     */
    private var notCheckedIn: Int = 0

    private var checkAllButton: ToggleButton? = null
    private var notCheckedInButton: ToggleButton? = null
    private var checkedInButton: ToggleButton? = null
    /**
     * Remembers the last chosen filter so newDataAvailable can redraw the same view after a
     * reload.
     */
    private var quickFilterStatus: QuickFilterStatus = QuickFilterStatus.ALL

    private var savedSharedPreferences: SavedSharedPreferences? = null
    /**
     * Set in onCreateView, which runs before onResume registers the receiver whose broadcasts lead
     * to the read in newDataAvailable.
     */
    private lateinit var eventId: String

    internal var graphFragment: GraphFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance so that the same object is placed in onCreateView and
        // updated by every filter method.
        graphFragment = GraphFragment()
    }

    override fun onStart() {
        super.onStart()

        // Resets the view to ALL on each start, dropping any filter chosen before the fragment was
        // stopped. Any of the graph's views that are still null are skipped by the ?. chains.
        checkAllFilter()
    }

    // INTERACTION WITH INVITATION LIST SIDEBAR FRAGMENT
    var delegate: InvitationListSidebarFragmentDelegate? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // activity!! throws if the fragment is detached, but onCreateView only runs while it is
        // attached.
        savedSharedPreferences = SavedSharedPreferences(activity!!)
        dbManager = DbManager()
        // Throws NullPointerException if the preferences hold no selected event id.
        eventId = savedSharedPreferences?.getSelectedEventId()!!
        // The inflated layout holds graph_fragment_holder, which the following transaction fills
        // with graphFragment.
        val view = inflater.inflate(R.layout.fragment_guest_list_controller, container, false)

        // REPLACE GRAPH FRAGMENT WHEN IT'S CREATED
        fragmentManager?.beginTransaction()?.replace(
            R.id.graph_fragment_holder,
            graphFragment!!
        )?.commit()

        checkAllButton = view.findViewById(R.id.check_all_tablet) as ToggleButton
        notCheckedInButton = view.findViewById(R.id.not_checked_in_btn_tablet) as ToggleButton
        checkedInButton = view.findViewById(R.id.checked_in_btn_tablet) as ToggleButton

        // Matches the ALL default of quickFilterStatus before any data arrives.
        checkAllButton?.isChecked = true

        // Each click redraws the graph first and then tells the delegate; with no delegate set,
        // only the graph changes.
        checkAllButton?.setOnClickListener {
            checkAllFilter()
            delegate?.userWantsToSeeAllInvitations()
        }

        notCheckedInButton?.setOnClickListener {
            notCheckedInFilter()
            delegate?.userWantsToSeeOnlyNotCheckedInInvitations()
        }
        checkedInButton?.setOnClickListener {
            checkedInFilter()
            delegate?.userWantsToSeeOnlyCheckedInInvitations()
        }

        return view
    }

    /**
     * The intent's contents are ignored, so any matching broadcast triggers a full reload.
     */
    private val loadingPagesReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            newDataAvailable()
        }
    }

    override fun onResume() {
        super.onResume()
        val intentFilter = IntentFilter()
        // for the fragment that handles the sidebar
        intentFilter.addAction(EFBasicConstants.INTENT_FILTER_ACTION_PAGE_NUMBER)
        // Registration here is paired with unregistration in onPause, so reloads only reach a
        // resumed fragment; unregistering a receiver that was never registered throws
        // IllegalArgumentException, so the pair must stay balanced.
        activity?.registerReceiver(
            loadingPagesReceiver,
            intentFilter,
            Context.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onPause() {
        super.onPause()
        activity?.unregisterReceiver(loadingPagesReceiver)
    }

    fun newDataAvailable() {
        val allInvitations: List<Invitation>? =
            dbManager?.getAllInvitationsFromDB(eventId, "")

        // Example: invitations with inviteCount 2 (checked in), 3 (not) and 1 (checked in) give 3
        // checked in, 6 in total and 3 not checked in. If dbManager or the list is null, all three
        // become 0.
        totalCheckedInGuests = allInvitations?.filter { it.isCheckedIn }
            ?.fold(0) { sum, element -> sum + element.inviteCount } ?: 0

        totalGuests = allInvitations?.sumOf { it.inviteCount } ?: 0

        notCheckedIn = totalGuests - totalCheckedInGuests

        when (quickFilterStatus) {
            QuickFilterStatus.ALL -> checkAllFilter()
            QuickFilterStatus.CHECKED_IN -> checkedInFilter()
            QuickFilterStatus.NOT_CHECKED_IN -> notCheckedInFilter()
        }
    }

    // HANDLE BUTTON CLICKED
    private fun notCheckedInFilter() {
        quickFilterStatus = QuickFilterStatus.NOT_CHECKED_IN

        graphFragment?.checkedInLayout?.visibility = View.GONE
        graphFragment?.notCheckedInLayout?.visibility = View.VISIBLE
        notCheckedInButton?.isChecked = true
        checkAllButton?.isChecked = false
        checkedInButton?.isChecked = false

        // The checked-in share is floored, so this share rounds up: 3 of 8 checked in shows 63
        // here, although the exact value is 62.5.
        val notCheckedInPercent = 100 - checkedInPercentage()
        val notCheckedIn = totalGuests - totalCheckedInGuests

        graphFragment?.percentageNotCheckedInTextView?.visibility = View.VISIBLE
        graphFragment?.percentageCheckedInTextView?.visibility = View.GONE
        graphFragment?.percentageCheckedInSignTextView?.visibility = View.GONE
        graphFragment?.percentageNotCheckedInSignTextView?.visibility = View.VISIBLE
        graphFragment?.percentageNotCheckedInSignTextView?.text = "%"

        // This four-argument form takes a percentage, a count, the total and a key that tells the
        // graph which single bar it is drawing.
        graphFragment?.updateProgressBar(
            notCheckedInPercent,
            notCheckedIn,
            totalGuests,
            NOT_CHECKED_IN_BTN_VALUE,
        )

        if (notCheckedInPercent == 0) {
            graphFragment?.updateProgressBar(
                notCheckedInPercent,
                notCheckedIn,
                totalGuests,
                NOT_CHECKED_IN_BTN_VALUE,
            )
            graphFragment?.updateProgressBar(
                notCheckedInPercent,
                notCheckedIn,
                totalGuests,
                NOT_CHECKED_IN_BTN_VALUE,
            )
        }
    }

    private fun checkAllFilter() {
        quickFilterStatus = QuickFilterStatus.ALL

        val checkedInPercent = checkedInPercentage()
        // Both values come from the same floored number, so they always add up to 100.
        val notCheckedInPercent = 100 - checkedInPercent

        graphFragment?.checkedInLayout?.visibility = View.VISIBLE
        graphFragment?.notCheckedInLayout?.visibility = View.VISIBLE
        // In the combined view, the checked-in sign is a slash instead of a percent sign.
        graphFragment?.percentageCheckedInSignTextView?.text = "/"
        graphFragment?.percentageNotCheckedInSignTextView?.text = "%"

        graphFragment?.percentageCheckedInTextView?.visibility = View.VISIBLE
        graphFragment?.percentageNotCheckedInTextView?.visibility = View.VISIBLE
        graphFragment?.percentageNotCheckedInSignTextView?.visibility = View.VISIBLE
        graphFragment?.percentageCheckedInSignTextView?.visibility = View.VISIBLE

        checkAllButton?.isChecked = true
        notCheckedInButton?.isChecked = false
        checkedInButton?.isChecked = false

        // This five-argument form draws both shares at once, from the two percentages and the
        // three counts.
        graphFragment?.updateProgressBar(
            checkedInPercent,
            notCheckedInPercent,
            totalCheckedInGuests,
            notCheckedIn,
            totalGuests,
        )
    }

    private fun checkedInFilter() {
        quickFilterStatus = QuickFilterStatus.CHECKED_IN

        // With no invitations, totalGuests is 0 and this value is 0, so the graph shows 0 of 0.
        val checkedInPercent = checkedInPercentage()

        graphFragment?.checkedInLayout?.visibility = View.VISIBLE
        graphFragment?.notCheckedInLayout?.visibility = View.GONE
        graphFragment?.percentageNotCheckedInTextView?.visibility = View.GONE
        graphFragment?.percentageNotCheckedInSignTextView?.visibility = View.GONE
        graphFragment?.percentageCheckedInTextView?.visibility = View.VISIBLE
        graphFragment?.percentageCheckedInSignTextView?.visibility = View.VISIBLE
        graphFragment?.percentageCheckedInSignTextView?.text = "%"

        checkedInButton?.isChecked = true
        checkAllButton?.isChecked = false
        notCheckedInButton?.isChecked = false

        graphFragment?.updateProgressBar(
            checkedInPercent,
            totalCheckedInGuests,
            totalGuests,
            CHECKED_IN_BTN_VALUE,
        )

        if (checkedInPercent == 0) {
            graphFragment?.updateProgressBar(
                checkedInPercent,
                totalCheckedInGuests,
                totalGuests,
                CHECKED_IN_BTN_VALUE,
            )
            graphFragment?.updateProgressBar(
                checkedInPercent,
                totalCheckedInGuests,
                totalGuests,
                CHECKED_IN_BTN_VALUE,
            )
        }
    }

    /**
     * Uses floor, not rounding. For example, 3 of 8 guests gives floor(37.5) = 37, and 199 of 200
     * shows 99 until everyone is checked in. The floor of 1 on the total keeps it from dividing by
     * zero when there are no invitations.
     */
    private fun checkedInPercentage(): Int =
        Math.floor((totalCheckedInGuests.toDouble() / max(totalGuests, 1).toDouble()) * 100).toInt()

    /**
     * The two string keys are passed to updateProgressBar to say which single-state bar is drawn.
     */
    companion object {
        private const val TAG = "InvitationListSidebar"
        internal val NOT_CHECKED_IN_BTN_VALUE = "not_checked_in_btn_value"
        internal val CHECKED_IN_BTN_VALUE = "check_in_btn"
    }
}
