/*
 * Binds a list of stacks to list rows, each showing a radio button labelled with ticket type and
 * method name, plus the stack's event id and stack id. getView inflates a row only when no
 * recycled view is given and otherwise reuses the ViewHolder kept in the row's tag.
 * selectedStackId decides which row is checked when rows are bound. selectedRadioButton remembers
 * the checked button so that a tap can uncheck it, store the tapped stack's id and pass that id to
 * the delegate through stackSelected.
 */
package com.galsavik.android.green_plum.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RadioButton
import android.widget.TextView

import com.galsavik.android.green_plum.Interfaces.TicketTypesAdapterDelegate
import com.galsavik.android.green_plum.Models.Basic.Stack

import event.farm.app.R

internal class StacksAdapter(context: Context, private val stackList: List<Stack>, private var selectedStackId: String?, internal var delegate: TicketTypesAdapterDelegate) : BaseAdapter() {
    private var selectedRadioButton: RadioButton? = null
    internal var inflater: LayoutInflater

    init {
        this.inflater = LayoutInflater.from(context)
    }

    override fun getCount(): Int {
        return stackList.size
    }

    override fun getItem(position: Int): Any {
        return stackList[position]
    }

    override fun getItemId(i: Int): Long {
        return 0
    }

    override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
        var rowView = view
        var holder: ViewHolder
        if (view == null) {
            holder = ViewHolder()

            rowView = this.inflater.inflate(R.layout.type_activity_list_view, viewGroup, false)

            holder.radioButton = rowView!!.findViewById(R.id.radio_assigned_type) as RadioButton
            holder.eventIdTextView = rowView.findViewById(R.id.event_Id_types) as TextView
            holder.stackIdTextView = rowView.findViewById(R.id.stack_id_types) as TextView

            rowView.tag = holder
        } else {
            holder = rowView!!.tag as ViewHolder
        }

        holder.radioButton?.text = stackList[i].ticketTypeName + " - " + stackList[i].methodName
        holder.eventIdTextView?.text = stackList[i].eventId
        holder.stackIdTextView?.text = stackList[i].id
        // Recycled rows are re-evaluated here, so a reused button loses a check left over from its
        // previous stack.
        holder.radioButton?.isChecked = stackList[i].id == selectedStackId
        // Remembers the checked button so the next tap can uncheck it.
        if (holder.radioButton?.isChecked == true) {
            selectedRadioButton = holder.radioButton
        }

        // Unchecks the button of the selected row so that only one row looks selected among rows
        // this adapter has bound, and keeps the tapped stack selected when rows are bound again.
        holder.radioButton?.setOnClickListener {
            if (selectedRadioButton != null) {
                selectedRadioButton!!.isChecked = false
            }
            selectedRadioButton = null
            selectedRadioButton = holder.radioButton
            selectedRadioButton?.isChecked = true
            selectedStackId = stackList[i].id

            // The text view holds stackList[i].id, set during binding above, so the delegate
            // receives the same id just stored in selectedStackId.
            delegate.stackSelected(holder.stackIdTextView?.text.toString())

            holder.radioButton?.isChecked = true

        }
        return rowView
    }

    /**
     * Caches the three row views so that rebinding a recycled row skips the findViewById lookups.
     */
    private inner class ViewHolder {
        internal var radioButton: RadioButton? = null
        internal var eventIdTextView: TextView? = null
        internal var stackIdTextView: TextView? = null
    }

    companion object {
        var TAG = StacksAdapter::class.java.toString()
    }
}
