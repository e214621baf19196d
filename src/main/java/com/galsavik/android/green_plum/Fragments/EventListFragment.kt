/*
 * Shows one list with three titled sections (current, future and past events) for the saved user,
 * filtered by the last search text. onCreateView must run first because it builds the adapter;
 * onViewCreated then shows the bare titles, and onResume loads data. updateEventLists queries on a
 * background coroutine and hands the results to updateEventList on the main thread, which rebuilds
 * every row. A Firebase listener, added in onResume and removed in onPause, keeps a set of event
 * ids that goes to the adapter and travels with each tap to the delegate.
 */
package com.galsavik.android.green_plum.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.galsavik.android.green_plum.Adapters.EventItems
import com.galsavik.android.green_plum.Adapters.EventListAdapter
import com.galsavik.android.green_plum.Database.DbManager
import com.galsavik.android.green_plum.Interfaces.RefreshEventListDelegate
import com.galsavik.android.green_plum.Models.Basic.Event
import com.galsavik.android.green_plum.Models.SavedSharedPreferences
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import event.farm.app.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

class EventListFragment : Fragment() {

    companion object {
        private const val TAG  = "EventListFragment"
    }

    /**
     * Gets each tapped event id, plus whether that id is in efxEventIdSet; while this is null,
     * taps do nothing.
     */
    var delegate: EventListFragmentDelegate? = null
    private var eventList: RecyclerView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    private var savedSharedPreferences: SavedSharedPreferences? = null
    // user's id
    lateinit var userId: String

    lateinit var listItemsAdapter: EventListAdapter

    private var dbManager: DbManager? = null

    /**
     * The listener added in onResume collects the keys of this node's direct children as event
     * ids.
     */
    private val efxEventListRef = FirebaseDatabase.getInstance().reference.child("v1_1").child("ActiveEvents")
    private var efxEventListListener: ValueEventListener? = null

    /**
     * These are replaced together on the main thread and stay empty until the first query returns.
     */
    private var currentEvents: List<Event> = emptyList()
    private var pastEvents: List<Event> = emptyList()
    private var futureEvents: List<Event> = emptyList()

    private val efxEventIdSet: MutableSet<String> = mutableSetOf()

    /**
     * onResume and newDataAvailable query again with this text, so a reload keeps the current
     * filter.
     */
    private var searchTerm: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        val view = inflater.inflate(R.layout.fragment_event_list, container, false)

        eventList = view.findViewById<View>(R.id.current_events_list) as RecyclerView

        savedSharedPreferences = SavedSharedPreferences(requireActivity())
        // Both !! throw if the preferences hold no user id, so a user must be saved before this
        // view is created.
        userId = savedSharedPreferences!!.getUserId()!!

        dbManager = DbManager()

        swipeRefreshLayout = view.findViewById<View>(R.id.swipeEventListRefreshLayout) as SwipeRefreshLayout
        swipeRefreshLayout?.setColorSchemeResources(R.color.colorAccent)

        listItemsAdapter = EventListAdapter(requireActivity(), EventListAdapter.CURRENT_EVENT, DiffCallback()) { eventId ->
            delegate?.userSelectedEvent(eventId, efxEventIdSet.contains(eventId))
        }
        eventList?.adapter = listItemsAdapter

        swipeRefreshLayout?.apply {
            // The cast throws unless the host activity implements RefreshEventListDelegate; the
            // spinner stops the next time updateEventList runs.
            setOnRefreshListener {
                (activity as RefreshEventListDelegate).refreshEventList()
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Shows the three section titles at once, before any query returns.
        populateDefaultTitles()
    }

    override fun onResume() {
        super.onResume()
        updateEventLists(searchTerm)
        // The listener is added on each resume and removed in onPause, so at most one is live.
        efxEventListListener = efxEventListRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                efxEventIdSet.clear()
                // The set is refilled from scratch so that removed ids drop out, and blank keys
                // are skipped.
                efxEventIdSet.addAll(snapshot.children.map { it.key.toString() }.filter { it.isNotEmpty() })
                updateEventList()
                // The rows' items are unchanged, so the diff rebinds none; rebind them for the badge.
                listItemsAdapter.notifyDataSetChanged()
            }

            override fun onCancelled(error: DatabaseError) {
            }

        })
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
        efxEventListListener?.let {
            efxEventListRef.removeEventListener(it)
        }
    }

    fun newDataAvailable(){
        updateEventLists(searchTerm)
    }

    private fun updateEventLists(searchTerm: String) {
        // Database queries run off the main thread; the three lists are stored and the list is
        // rebuilt on Main, so the main thread never reads them half replaced.
        GlobalScope.launch {
            // Without a manager, each section falls back to an empty list and shows only its
            // title.
            val current = dbManager?.getAllCurrentEvents(userId, searchTerm) ?: emptyList()
            val past = dbManager?.getAllPastEvents(userId, searchTerm) ?: emptyList()
            val future = dbManager?.getAllFutureEvents(userId, searchTerm) ?: emptyList()

            // Drops the results if the fragment was detached while the queries ran.
            if (!isAdded) {
                return@launch
            }

            withContext(Dispatchers.Main) {
                currentEvents = current
                pastEvents = past
                futureEvents = future
                updateEventList()
            }
        }
    }

    internal fun updateEventList() {
        listItemsAdapter.efxEventIdSet = efxEventIdSet
        // Rows follow a fixed order: each title, then its events. For example, 2 current, 0 future
        // and 1 past event give 6 rows, with the future title right above the past title.
        val newList: MutableList<EventItems> = mutableListOf(
                EventItems.TitleItem(name = R.string.current_events)
        )
        newList.addAll(currentEvents.map {
            EventItems.SingleEventItem(data = it)
        })
        newList.add(EventItems.TitleItem(name = R.string.future_events))
        newList.addAll(futureEvents.map {
            EventItems.SingleEventItem(data = it)
        })
        newList.add(EventItems.TitleItem(name = R.string.past_events))
        newList.addAll(pastEvents.map {
            EventItems.SingleEventItem(data = it)
        })
        listItemsAdapter.setData(newList)
        // Ends the spinner that a pull to refresh started.
        swipeRefreshLayout?.isRefreshing = false
    }

    /**
     * Keeps the text for later reloads, then queries all three lists again.
     */
    fun textInSearchFieldChangedTo(newText: String){
        searchTerm = newText
        updateEventLists(newText)
    }

    private fun populateDefaultTitles() {
        val newList: MutableList<EventItems> = mutableListOf(
                EventItems.TitleItem(name = R.string.current_events),
                EventItems.TitleItem(name = R.string.future_events),
                EventItems.TitleItem(name = R.string.past_events)
        )
        listItemsAdapter.setData(newList)
    }
}
