/*
 * Shows the guest list of the event whose id is saved in shared preferences, with search, three
 * quick-filter toggles, guest counters, check-in percentages and a circular progress bar.
 * newDataAvailable reloads the event and every invitation from the database on a background
 * coroutine, saves the guest totals back to the event, and then calls
 * setUpInvitationsWithSearchTerm. That method filters by the search term, recounts guests, and on
 * the main thread applies the current quick filter to the adapter and the summary views. A
 * broadcast receiver, registered in onResume and unregistered in onPause, starts that reload on
 * each page broadcast and moves a download progress bar. Adapter callbacks for check-in and undo
 * flip the local flag first and then go to the delegate.
 */
package com.galsavik.android.green_plum.Fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ToggleButton

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.galsavik.android.green_plum.R
import com.galsavik.android.green_plum.Adapters.InvitationListAdapter
import com.galsavik.android.green_plum.Adapters.InvitationListAdapterDelegate
import com.galsavik.android.green_plum.Database.DbManager
import com.galsavik.android.green_plum.Database.RealmRepositories.EventRealmRepository
import com.galsavik.android.green_plum.Helper.EFBasicConstants
import com.galsavik.android.green_plum.Interfaces.RefreshLayoutDelegate
import com.galsavik.android.green_plum.Models.Basic.Event
import com.galsavik.android.green_plum.Models.Basic.Invitation
import com.galsavik.android.green_plum.Models.SavedSharedPreferences
import com.galsavik.android.green_plum.Tracking.TrackingManager
import com.galsavik.android.green_plum.View.NpaLinearLayoutManager

import kotlin.math.floor
import kotlin.math.max

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as the adapter's delegate and forwards most row actions to its own delegate, which the host
 * sets.
 */
class InvitationListFragment : Fragment(), InvitationListAdapterDelegate {

    companion object {

        private const val TAG = "InvitationListFragment"

    }

    private lateinit var dbManager: DbManager

    private lateinit var eventId: String

    private lateinit var event: Event

    var isEFxV3Event: Boolean = false

    private var equalSignTextView: TextView? = null
    private var signTextView: TextView? = null
    internal var checkedInTextView: TextView? = null

    private var andSignTextView: TextView? = null
    private var percentageSignTextView: TextView? = null
    internal var percentageNotCheckedInTextView: TextView? = null
    internal var percentageCheckedInTextView: TextView? = null

    internal var checkInPercentProgressBar: ProgressBar? = null

    internal var notCheckInTextView: TextView? = null
    internal var totalTextView: TextView? = null

    private var recyclerView: RecyclerView? = null

    private var percentageDownloadedTextView: TextView? = null
    private var downloadProgressBar: ProgressBar? = null

    internal var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var downloadProgressLayout: LinearLayout? = null

    private var notCheckedInBtn: ToggleButton? = null
    private var checkAllBtn: ToggleButton? = null
    private var checkedInBtn: ToggleButton? = null

    internal var invitationListAdapter: InvitationListAdapter? = null

    private var trackingManager: TrackingManager? = null

    /**
     * Chooses which subset setUpInvitationsWithSearchTerm publishes. Only the three
     * setQuickFilterTo methods change it.
     */
    internal var quickFilterStatus = QuickFilterStatus.ALL

    /**
     * Every invitation of the event, sorted by nothing. newDataAvailable replaces it from a
     * background thread. It is empty until the first reload finishes.
     */
    private var allInvitations: List<Invitation> = emptyList()
    /**
     * The subset the adapter is showing. It is built by filtering allInvitations, so it holds the
     * same Invitation objects.
     */
    internal var invitationsToShow = emptyList<Invitation>()

    /**
     * These count guests as sums of inviteCount, not invitations. They cover the search-filtered
     * list and ignore the quick filter.
     */
    internal var notCheckedIn: Int = 0
    internal var totalGuests: Int = 0
    internal var totalCheckedInGuests: Int = 0

    /**
     * Only the receiver sets this, and only while it is still 0. The first broadcast that carries
     * a nonzero total fixes it for the life of the fragment.
     */
    internal var totalPages = 0

    /**
     * The last term passed to textInSearchFieldChangedTo. Quick-filter changes and reloads reuse
     * it, so the search survives both.
     */
    private var searchTerm: String = ""

    var delegate: InvitationListFragmentDelegate? = null

    /**
     * Each broadcast reloads the data, even when the action is not the page-number one.
     */
    private val loadingPagesReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {

            newDataAvailable()
            // The download bar shows while the event has no invitationRequestLastModified, whether
            // null or 0. The event checked here is the one loaded last, because the reload just
            // started runs asynchronously.
            if ((event.invitationRequestLastModified ?: 0L) == 0L) {
                downloadProgressLayout?.visibility = View.VISIBLE
            }

            if (intent.action == EFBasicConstants.INTENT_FILTER_ACTION_PAGE_NUMBER) {
                // Missing extras count as page 0.
                val pageNumber = intent.extras?.getInt(EFBasicConstants.PAGE_NUMBER) ?: 0
                if (totalPages == 0) {
                    totalPages = intent.extras?.getInt(EFBasicConstants.TOTAL_PAGES) ?: 0
                    if (totalPages == 0) {
                        downloadProgressLayout?.visibility = View.GONE
                    }
                }
                if (totalPages != 0) {
                    // Example: page 3 of 8 gives 300 / 8 = 37.5, which is cut to 37. Here
                    // totalPages is nonzero, and max(1, …) also keeps the division from ever using
                    // 0.
                    val progress = ((pageNumber * 100f) / max(1, totalPages)).toInt()
                    downloadProgressBar?.progress = progress

                    percentageDownloadedTextView?.text = "${progress} %"

                    // The bar hides only when the value is exactly 100, for example page 8 of 8.
                    if (progress == 100) {
                        downloadProgressLayout?.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Precondition: a selected event id must be saved and that event must exist in the database.
     * Otherwise the !! on the next lines throws NullPointerException.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(R.layout.fragment_invitation_list, container, false)
        val savedSharedPreferences = SavedSharedPreferences(requireActivity())
        dbManager = DbManager()
        eventId = savedSharedPreferences.getSelectedEventId()!!
        event = dbManager.getEventById(eventId)!!
        trackingManager = TrackingManager.getInstance(requireActivity())
        trackingManager?.trackScreenDisplay("SCREEN-InvitationList", null)

        // These four views use a hard cast, which throws if the view is missing from the layout.
        // The views below use as? and simply stay null when absent, and every later use of them is
        // null-safe.
        swipeRefreshLayout = inflate.findViewById<View>(R.id.swipeRefreshLayout1) as SwipeRefreshLayout
        downloadProgressLayout = inflate.findViewById<View>(R.id.downloadProgressLayout) as LinearLayout
        downloadProgressBar = inflate.findViewById<View>(R.id.download_progress) as ProgressBar
        percentageDownloadedTextView = inflate.findViewById<View>(R.id.percentage_downloaded_textview) as TextView

        recyclerView = inflate.findViewById<View>(R.id.my_recycler_view) as RecyclerView
        checkedInTextView = inflate.findViewById<View>(R.id.checkedIn) as? TextView
        notCheckInTextView = inflate.findViewById<View>(R.id.notCheckInTextView) as? TextView
        totalTextView = inflate.findViewById<View>(R.id.total) as? TextView
        equalSignTextView = inflate.findViewById<View>(R.id.equalSignTextView) as? TextView
        signTextView = inflate.findViewById<View>(R.id.sign) as? TextView
        percentageNotCheckedInTextView = inflate.findViewById<View>(R.id.percentage_NotcheckedIn) as? TextView
        percentageCheckedInTextView = inflate.findViewById<View>(R.id.percentageCheckedIn) as? TextView
        andSignTextView = inflate.findViewById<View>(R.id.andSignTextView) as? TextView
        percentageSignTextView = inflate.findViewById<View>(R.id.sign1) as? TextView

        checkInPercentProgressBar = inflate.findViewById<View>(R.id.V3Checkin_Progressbar) as? ProgressBar

        checkAllBtn = inflate.findViewById<View>(R.id.ckeckAll) as? ToggleButton
        notCheckedInBtn = inflate.findViewById<View>(R.id.notCheckedInBtn) as? ToggleButton
        checkedInBtn = inflate.findViewById<View>(R.id.checkedInBtn) as? ToggleButton

        swipeRefreshLayout?.setColorSchemeResources(R.color.green)

        downloadProgressBar?.progressDrawable = resources.getDrawable(R.drawable.progress_drawerble_non_events_farm_v3)
        downloadProgressBar?.max = 100

        checkInPercentProgressBar?.progressDrawable = resources.getDrawable(R.drawable.circular_progressbar, requireActivity().theme)
        checkInPercentProgressBar?.max = 100
        checkInPercentProgressBar?.progress = 0

        val layoutManager = NpaLinearLayoutManager(requireActivity())
        recyclerView?.layoutManager = layoutManager
        // The adapter starts with the current allInvitations, which is empty on first creation.
        // The real rows arrive when newDataAvailable finishes.
        invitationListAdapter = InvitationListAdapter(allInvitations, requireActivity(), this, event.canCheckIn)
        recyclerView?.adapter = invitationListAdapter

        invitationListAdapter?.notifyDataSetChanged()

        checkAllBtn?.isChecked = true

        checkAllBtn?.setOnClickListener { setQuickFilterToAll() }
        notCheckedInBtn?.setOnClickListener { setQuickFilterToNotCheckedIn() }
        checkedInBtn?.setOnClickListener { setQuickFilterToCheckedIn() }

        // This fires on every touch event, not only real scrolls. Returning false lets the
        // RecyclerView still handle the touch and scroll.
        recyclerView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                delegate?.userScrolledInvitationList()
                return false
            }

        })

        // newDataAvailable only launches a coroutine, so the search set-up below first runs on
        // whatever allInvitations holds now. The reload later calls it again, and that cancels
        // this first search job.
        newDataAvailable()
        setUpInvitationsWithSearchTerm("")
        updateAllQuickFilter()

        if ((event.invitationRequestLastModified ?: 0L) == 0L) {
            downloadProgressLayout?.visibility = View.VISIBLE
        }

        return inflate
    }

    /**
     * Call this only after onCreateView. Before that swipeRefreshLayout is null and the listener
     * is never set.
     */
    fun setRefreshLayoutDelegate(delegate: RefreshLayoutDelegate) {
        swipeRefreshLayout?.setOnRefreshListener { delegate.refreshLayout() }
    }

    private fun setQuickFilterToAll() {
        quickFilterStatus = QuickFilterStatus.ALL
        trackingManager?.trackTap("EVENT-UserActivatedAllQuickFilter", null)

        // Changing the quick filter only rebuilds the list and sets the circle to the filter's
        // share. The counters and percentages stay as last computed by
        // setUpInvitationsWithSearchTerm.
        invitationsToShow = getFilteredInvitationList(allInvitations, searchTerm)
        // Each quick-filter change builds a new adapter. setUpInvitationsWithSearchTerm instead
        // reassigns the existing adapter's invitations.
        invitationListAdapter = InvitationListAdapter(invitationsToShow, requireActivity(), this, event.canCheckIn)
        recyclerView?.adapter = invitationListAdapter
        invitationListAdapter?.notifyDataSetChanged()
        // Example: 7 of 9 guests checked in gives floor(77.7) = 77. With no guests, the max(1.0,
        // …) makes this 0 instead of dividing by zero.
        checkInPercentProgressBar?.progress = floor(totalCheckedInGuests / max(1.0, totalGuests.toDouble()) * 100).toInt()

        updateAllQuickFilter()

    }

    private fun setQuickFilterToCheckedIn() {
        quickFilterStatus = QuickFilterStatus.CHECKED_IN
        trackingManager?.trackTap("EVENT-UserActivatedCheckedInQuickFilter", null)

        invitationsToShow = getFilteredInvitationList(allInvitations, searchTerm)
                .filter { invitation -> invitation.isCheckedIn }
        invitationListAdapter = InvitationListAdapter(invitationsToShow, requireActivity(), this, event.canCheckIn)
        recyclerView?.adapter = invitationListAdapter
        invitationListAdapter?.notifyDataSetChanged()
        checkInPercentProgressBar?.progress = floor(totalCheckedInGuests / max(1.0, totalGuests.toDouble()) * 100).toInt()

        updateCheckedInQuickFilter()

    }

    private fun setQuickFilterToNotCheckedIn() {
        quickFilterStatus = QuickFilterStatus.NOT_CHECKED_IN
        trackingManager?.trackTap("EVENT-UserActivatedNotCheckedInQuickFilter", null)

        invitationsToShow = getFilteredInvitationList(allInvitations, searchTerm)
                .filter { invitation -> invitation.isCheckedIn.not() }
        invitationListAdapter = InvitationListAdapter(invitationsToShow, requireActivity(), this, event.canCheckIn)
        recyclerView?.adapter = invitationListAdapter
        invitationListAdapter?.notifyDataSetChanged()
        // The circle shows the complement, for example 100 - 77 = 23.
        checkInPercentProgressBar?.progress = 100 - floor(totalCheckedInGuests / max(1.0, totalGuests.toDouble()) * 100).toInt()

        updateNotCheckedInQuickFilter()
    }

    /**
     * Holds the running search so that a newer call can cancel it. Only one recount should publish
     * at a time.
     */
    var searchJob: Job? = null
    private fun setUpInvitationsWithSearchTerm(searchTerm: String) {
        searchJob?.cancel()

        // GlobalScope is not tied to the fragment, hence the isActive and isAdded checks.
        // Cancelling takes effect only at those checks and at withContext.
        searchJob = GlobalScope.launch {

            val invitations = getFilteredInvitationList(allInvitations, searchTerm)

            if (isActive.not()) {
                return@launch
            }

            // These counter fields are written on a background thread. The quick-filter methods
            // read them later on the main thread.
            totalCheckedInGuests = 0

            for (invitation in invitations) {
                if (invitation.isCheckedIn) {
                    totalCheckedInGuests += invitation.inviteCount

                }
            }

            if (isActive.not()) {
                return@launch
            }

            totalGuests = 0
            for (invitation in invitations) {
                totalGuests += invitation.inviteCount
            }

            // Example: 10 guests with 4 checked in gives 6 not checked in, 40 percent checked in
            // and 60 percent not.
            notCheckedIn = totalGuests - totalCheckedInGuests

            val guestsCheckedInPercentage = floor(totalCheckedInGuests / max(1.0, totalGuests.toDouble()) * 100).toInt()
            // Because only the checked-in share is floored, the two percentages always add up to
            // 100. For example, 1 of 3 gives 33 and 67.
            val guestsNotCheckedInPercentage = 100 - guestsCheckedInPercentage

            // Stops once the fragment is detached, since the block below touches its views.
            if (isAdded.not()) {
                return@launch
            }

            if (isActive.not()) {
                return@launch
            }

            // View and adapter updates must run on the main thread. The filtering and counting
            // above stay off it.
            withContext(Dispatchers.Main) {
                //update filter
                when (quickFilterStatus) {
                    QuickFilterStatus.ALL -> {
                        // In the ALL and CHECKED_IN modes the circle shows the checked-in share.
                        // In NOT_CHECKED_IN mode it shows the complement.
                        checkInPercentProgressBar?.progress = guestsCheckedInPercentage
                        invitationsToShow = invitations

                    }
                    QuickFilterStatus.CHECKED_IN -> {
                        checkInPercentProgressBar?.progress = guestsCheckedInPercentage
                        invitationsToShow = invitations.filter { invitation -> invitation.isCheckedIn }
                    }
                    QuickFilterStatus.NOT_CHECKED_IN -> {
                        checkInPercentProgressBar?.progress = guestsNotCheckedInPercentage
                        invitationsToShow = invitations.filter { invitation -> invitation.isCheckedIn.not() }
                    }
                }


                // The adapter gets the new list without being rebuilt. notifyDataSetChanged below
                // then redraws the rows.
                invitationListAdapter?.invitations = invitationsToShow

                percentageCheckedInTextView?.text = "$guestsCheckedInPercentage"
                percentageNotCheckedInTextView?.text = "$guestsNotCheckedInPercentage"
                checkedInTextView?.text = totalCheckedInGuests.toString()
                notCheckInTextView?.text = "$notCheckedIn"
                totalTextView?.text = totalGuests.toString()

                invitationListAdapter?.notifyDataSetChanged()

            }

        }
    }

    /**
     * Holds the running reload so that a newer call, such as a burst of page broadcasts, cancels
     * the older one.
     */
    var newDataJob: Job? = null
    fun newDataAvailable() {
        newDataJob?.cancel()

        // The refresh spinner stops on the main thread before the reload begins.
        newDataJob = GlobalScope.launch {
            withContext(Dispatchers.Main) {
                swipeRefreshLayout?.isRefreshing = false
            }

            val eventQueryRealmRepo = EventRealmRepository()

            // If the event is no longer in the repository, the reload stops here and the previous
            // data stays on screen.
            event = eventQueryRealmRepo.query(eventId) ?: return@launch

            allInvitations = dbManager.getAllInvitationsFromDB(eventId, "")

            var checkedInNumber = 0

            for (invitation in allInvitations) {
                if (invitation.isCheckedIn) checkedInNumber += invitation.inviteCount
            }


            var totalNumber = 0

            for (invitation in allInvitations) {
                totalNumber += invitation.inviteCount
            }

            // These totals cover all invitations, regardless of the search. They are saved on the
            // event so that code reading the event from the repository sees them.
            event.numberOfCheckedInGuests = checkedInNumber
            event.numberOfTotalGuests = totalNumber

            val eventAddUpdateRealmRepo = EventRealmRepository()
            eventAddUpdateRealmRepo.addOrUpdate(event)

            invitationListAdapter?.canCheckIn = event.canCheckIn

            if (isActive.not()) {
                return@launch
            }

            // Passes the stored search term so the current search is kept. The call cancels any
            // search job still running.
            setUpInvitationsWithSearchTerm(searchTerm)
        }
    }

    /**
     * The term is split on single spaces. Every non-empty part must occur, ignoring case, in first
     * name, last name and email joined with no separator. So "annsmith" matches first name Ann
     * with last name Smith. A null or blank term keeps every invitation.
     */
    private fun getFilteredInvitationList(invitationList: List<Invitation>, searchTerm: String?): List<Invitation> {

        val searchTerms = searchTerm?.split(" ") ?: emptyList()

        val resultList: MutableList<Invitation> = mutableListOf<Invitation>()

        for (invitation in invitationList) {

            val filteringText: String = "${invitation.firstName}${invitation.lastName}${invitation.email}"
            var addInvitationToFilteredListBool = true
            for (term in searchTerms) {
                if (term != "" && !filteringText.contains(term, ignoreCase = true)) {
                    addInvitationToFilteredListBool = false
                    break
                }
            }
            if (addInvitationToFilteredListBool) {
                resultList.add(invitation)
            }
        }
        // sortBy is stable, so the last sort wins as the main key. The result is ordered by last
        // name, then first name, then email, and null values come first for each key.
        resultList.sortBy { invitation -> invitation.email?.lowercase() }
        resultList.sortBy { invitation -> invitation.firstName?.lowercase() }
        resultList.sortBy { invitation -> invitation.lastName?.lowercase() }
        return resultList
    }

    /**
     * This must stay paired with the registration in onResume. Unregistering a receiver that is
     * not registered throws IllegalArgumentException.
     */
    override fun onPause() {
        super.onPause()
        activity?.unregisterReceiver(loadingPagesReceiver)
        swipeRefreshLayout?.isRefreshing = false
    }

    /**
     * Stores the term first so that quick-filter changes and reloads use the same term.
     */
    fun textInSearchFieldChangedTo(searchTerm: String) {
        this.searchTerm = searchTerm
        setUpInvitationsWithSearchTerm(searchTerm)
    }

    override fun onResume() {
        super.onResume()
        val intentFilter = IntentFilter()
        intentFilter.addAction(EFBasicConstants.INTENT_FILTER_ACTION_PAGE_NUMBER)

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within the app.
        activity?.registerReceiver(loadingPagesReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
    }

    override fun userTappedOnInvitation(invitationId: String) {
        delegate?.userTappedOnInvitation(invitationId)
    }

    override fun userWantsToCheckInInvitation(invitationId: String) {
        // The flag flips locally at once, so the row updates before the delegate persists it.
        // Counters and percentages keep their old values until the next
        // setUpInvitationsWithSearchTerm.
        allInvitations.find { invitation -> invitation.id == invitationId }?.isCheckedIn = true
        invitationsToShow.find { invitation -> invitation.id == invitationId }?.isCheckedIn = true

        delegate?.userWantsToCheckInInvitation(invitationId)
    }

    override fun userWantsToBePromoted(invitationId: String) {
        delegate?.userWantsToBePromoted(invitationId)
    }

    override fun userWantsToUndoCheckInInvitation(invitationId: String) {
        // This mirrors the check-in path. Counters and percentages are likewise not recomputed
        // here.
        allInvitations.find { invitation -> invitation.id == invitationId }?.isCheckedIn = false
        invitationsToShow.find { invitation -> invitation.id == invitationId }?.isCheckedIn = false

        delegate?.userWantsToUndoCheckInInvitation(invitationId)
    }

    /**
     * Lets code outside the fragment switch the filter as the toggles do. It goes through the same
     * methods, so it also records a tap event.
     */
    fun filterLists(filterType: QuickFilterStatus) {
        when (filterType) {
            QuickFilterStatus.ALL -> {
                setQuickFilterToAll()
            }
            QuickFilterStatus.CHECKED_IN -> {
                setQuickFilterToCheckedIn()
            }
            QuickFilterStatus.NOT_CHECKED_IN -> {
                setQuickFilterToNotCheckedIn()
            }
        }
    }

    /**
     * The three toggles act as a radio group, with exactly one checked. The isAdded guard is there
     * because resources throws when the fragment is detached. This mode shows the full checked-in
     * and not-checked-in breakdown with "=" before the total.
     */
    private fun updateAllQuickFilter() {
        checkAllBtn?.isChecked = true
        notCheckedInBtn?.isChecked = false
        checkedInBtn?.isChecked = false
        if (isAdded) {
            checkInPercentProgressBar?.progressDrawable = resources.getDrawable(R.drawable.circular_progressbar)
        }

        checkedInTextView?.visibility = View.VISIBLE
        signTextView?.visibility = View.VISIBLE
        percentageCheckedInTextView?.visibility = View.VISIBLE
        percentageNotCheckedInTextView?.visibility = View.VISIBLE
        totalTextView?.visibility = View.VISIBLE
        equalSignTextView?.visibility = View.VISIBLE
        percentageSignTextView?.visibility = View.VISIBLE
        andSignTextView?.visibility = View.VISIBLE
        notCheckInTextView?.visibility = View.VISIBLE

        equalSignTextView?.text = "="
    }

    /**
     * This mode shows only the not-checked-in count and its percentage. The "=" becomes "/", so
     * the summary reads as not checked in out of the total.
     */
    private fun updateNotCheckedInQuickFilter() {
        notCheckedInBtn?.isChecked = true
        checkAllBtn?.isChecked = false
        checkedInBtn?.isChecked = false
        if (isAdded) {
            checkInPercentProgressBar?.progressDrawable = resources.getDrawable(R.drawable.progress_drawerble_non_events_farm)
        }

        notCheckInTextView?.visibility = View.VISIBLE
        percentageNotCheckedInTextView?.visibility = View.VISIBLE

        checkedInTextView?.visibility = View.GONE
        signTextView?.visibility = View.GONE
        andSignTextView?.visibility = View.GONE
        percentageCheckedInTextView?.visibility = View.GONE

        equalSignTextView?.text = "/"
    }

    /**
     * This mode shows only the checked-in count and its percentage, read as checked in out of the
     * total with "/".
     */
    private fun updateCheckedInQuickFilter() {
        checkedInBtn?.isChecked = true
        checkAllBtn?.isChecked = false
        notCheckedInBtn?.isChecked = false
        if (isAdded) {
            checkInPercentProgressBar?.progressDrawable = resources.getDrawable(R.drawable.progress_drawerble_non_events_farm_v3)
        }

        checkedInTextView?.visibility = View.VISIBLE
        percentageCheckedInTextView?.visibility = View.VISIBLE

        notCheckInTextView?.visibility = View.GONE
        signTextView?.visibility = View.GONE
        andSignTextView?.visibility = View.GONE
        percentageNotCheckedInTextView?.visibility = View.GONE

        equalSignTextView?.text = "/"
    }
}
