/*
 * Renders a RecyclerView list that mixes section titles and event rows, with ListAdapter diffing
 * each list passed to setData. Each item's viewType picks the layout that onCreateViewHolder
 * inflates. onBindViewHolder then casts the item to the matching subclass and fills the holder.
 * For an event row, the fixed eventDate mode chooses the text and divider tints, and the
 * invitation timestamp chooses between a check-in progress display and a download icon.
 * efxEventIdSet decides whether an extra marker shows, and tapping a row passes the event's id to
 * the onClick callback.
 */
package com.galsavik.android.green_plum.Adapters

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.galsavik.android.green_plum.Models.Basic.Event

import event.farm.app.R

import kotlin.math.floor

@Suppress("RemoveExplicitTypeArguments")
class EventListAdapter(
	private val context: Context,
	private val eventDate: String,
	diffCallback: DiffUtil.ItemCallback<EventItems>,
	private val onClick: (String) -> Unit)
	: ListAdapter<EventItems, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Event IDs whose rows show efxV3ImageView. The set is read only when a row is bound, so the
     * adapter itself does not rebind rows already on screen when the set changes.
     */
    var efxEventIdSet : MutableSet<String> = mutableSetOf()

	/**
	 * eventDate is matched against these constants ignoring case. CURRENT_EVENT is never tested
	 * directly, so it and any other value fall through to the default styling.
	 */
	companion object {
		const val CURRENT_EVENT = "CURRENT_EVENT"
		const val FUTURE_EVENT = "FUTURE_EVENT"
		const val PAST_EVENT = "PAST_EVENT"
		// The % is a literal percent sign, so appending this after a number renders, for example,
		// "75" followed by a gray "%".
		private const val GRAY_TEXT_HTML = "<font color='#b5bac0'>%</font>"
	}
	
	override fun getItemCount(): Int = currentList.size
	
	/**
	 * The item's own viewType field decides the layout. Because it is a constructor argument with
	 * a default, a SingleEventItem built with TITLE_TYPE would get a TitleVh and then fail the
	 * cast in onBindViewHolder.
	 */
	override fun getItemViewType(position: Int): Int = currentList[position].viewType
	
	
	inner class TitleVh(view: View) : ViewHolder(view){
		val title: TextView = view.findViewById(R.id.title_tv)
	}
	
	inner class SingleEventVh(view: View): ViewHolder(view){
		val eventName: TextView = view.findViewById(R.id.event_name)
		val startDate: TextView = view.findViewById(R.id.start_date)
		val startTime: TextView = view.findViewById(R.id.start_time)
		val endTime: TextView = view.findViewById(R.id.end_time)
		val endDate: TextView = view.findViewById(R.id.end_date)
		val checkInTotal: TextView = view.findViewById(R.id.check_in_total)
		val totalGuest: TextView = view.findViewById(R.id.total_guest)
		val progressPercentage: TextView = view.findViewById(R.id.progress_percentage)
		val downloadImage: ImageView = view.findViewById(R.id.download_image)
		val progressBar: ProgressBar = view.findViewById(R.id.progressBar)
		val line: View = view.findViewById(R.id.line_sp)
            val efxV3ImageView: ImageView = view.findViewById(R.id.efxV3ImageView)
	}

    /**
     * Any type other than the two constants throws, so every item must carry one of them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when(viewType){
            EventItems.SINGLE_EVENT_TYPE -> {
                SingleEventVh( LayoutInflater.from(context).inflate(R.layout.event_list_cell, parent, false))
            }
            EventItems.TITLE_TYPE -> {
                TitleVh( LayoutInflater.from(context).inflate(R.layout.event_list_cell_title, parent, false))
            }
            
            else -> throw UnsupportedOperationException()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = currentList[position]
        // Dispatch is by holder class, and the cast assumes the item at this position matches that
        // holder. This holds while viewType agrees with the item subclass.
        if (holder is SingleEventVh){
            val eventItemData = (item as EventItems.SingleEventItem).data
            processSingleEventHolder(eventItemData, holder)
        }else if (holder is TitleVh){
            processTitleViewHolder((item as EventItems.TitleItem), holder)
        }
    }

    private fun processSingleEventHolder(event: Event, holder: SingleEventVh){

		// Both visibility states are set because holders are recycled. INVISIBLE keeps the icon's
		// space, so the row layout does not shift.
		if (efxEventIdSet.contains(event.id))
			holder.efxV3ImageView.visibility = View.VISIBLE
		else
			holder.efxV3ImageView.visibility = View.INVISIBLE

        // Only PAST mode grays the name, dates, times and guest total. The other modes set only
        // the divider and the check-in and percentage colors.
        if (eventDate.equals(PAST_EVENT, true) ) {


            holder.eventName.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_text_header)))
            holder.startDate.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_text_header)))
            holder.endDate.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_text_header)))
            holder.startTime.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_text_header)))
            holder.endTime.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_text_header)))
            holder.checkInTotal.setTextColor(Color.BLACK)
            holder.totalGuest.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_text_header)))
            holder.progressPercentage.setTextColor(Color.BLACK)
            holder.line.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.lightest_gray))
        } else if (eventDate.equals(FUTURE_EVENT, true)){
            holder.line.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_gray))
            holder.checkInTotal.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent)))
            holder.progressPercentage.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent)))
        } else {
            holder.line.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent))
            holder.checkInTotal.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent)))
            holder.progressPercentage.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent)))
        }

        // A null timestamp counts as 0, so only events with a positive
        // invitationRequestLastModified show check-in progress. All other events show the download
        // icon.
        if ((event.invitationRequestLastModified ?: 0L) > 0L) {
            holder.downloadImage.visibility = View.GONE
            // For example, 45 checked in out of 60 gives 0.75 * 100 = 75.0, which floors to 75.
            // With 0 total guests the division is by 0.0, giving NaN, which toInt turns into 0, or
            // infinity, which toInt turns into Int.MAX_VALUE.
            val percentage = floor((event.numberOfCheckedInGuests / event.numberOfTotalGuests.toDouble()) * 100)
            holder.apply {
                progressPercentage.visibility = View.VISIBLE
                progressBar.visibility = View.VISIBLE
                checkInTotal.visibility = View.VISIBLE
                totalGuest.visibility = View.VISIBLE
                checkInTotal.text = "${event.numberOfCheckedInGuests}"
                totalGuest.text = "/${event.numberOfTotalGuests} Guests"
                if (eventDate.equals(PAST_EVENT, true)){
                    progressPercentage.text = Html.fromHtml("${percentage.toInt()}${GRAY_TEXT_HTML}")
                } else {
                    progressPercentage.text = Html.fromHtml("${percentage.toInt()}${GRAY_TEXT_HTML}")
                }
                // The bar runs from 0 to 100, so the floored percentage maps onto it directly.
                progressBar.max = 100
                progressBar.progress = percentage.toInt()
                if (eventDate.equals(PAST_EVENT, true)) {
                    progressBar.progressTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.text_gray
                        )
                    )
                }
            }
        } else {
            // GONE removes the progress views from the layout, while INVISIBLE keeps the space of
            // the count columns. Both branches set all five of these views because a recycled
            // holder keeps the previous row's state.
            holder.apply {
                downloadImage.visibility = View.VISIBLE
                progressPercentage.visibility = View.GONE
                progressBar.visibility = View.GONE
                checkInTotal.visibility = View.INVISIBLE
                totalGuest.visibility = View.INVISIBLE
                if (eventDate.equals(PAST_EVENT, true)){
                    progressBar.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(context,R.color.text_gray))
                }
            }
        }

          holder.apply {
             eventName.text = event.name
             startTime.text = event.startTime.toString()
              endTime.text = event.endTime.toString()
             startDate.text = event.startTime.toString()
            endDate.text = event.endTime.toString()
             // The formatted strings assigned here replace the raw toString values set just above,
             // so these are what the row displays.
             startTime.text = event.getFormattedStartTime(context)
             endTime.text = event.getFormattedEndTime(context)
             startDate.text = event.getFormattedStartDate(context)
             endDate.text = event.getFormattedEndDate(context)

        }

        // A new listener is set on each bind, so a recycled row reports the id of the event it now
        // shows.
        holder.itemView.setOnClickListener {
            onClick(event.id)
        }
    }

    private fun processTitleViewHolder(titleItem: EventItems.TitleItem, holder: TitleVh){
        // name is a string resource ID, resolved here with the row view's resources.
        holder.title.text = holder.itemView.resources.getString(titleItem.name)
    }

    /**
     * submitList diffs the new list against the current one on a background thread, using the
     * callback given to the constructor, before it updates the rows.
     */
    fun setData(list: List<EventItems>){
        this.submitList(list)
    }
}
