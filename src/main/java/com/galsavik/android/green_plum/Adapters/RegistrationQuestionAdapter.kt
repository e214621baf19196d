/*
 * Supplies ListView rows that pair each registration question with the formatted answer for the
 * given invitation. getView reuses recycled rows by keeping each row's ViewHolder in its tag, and
 * it marks required questions with a coloured star built from HTML.
 */
package com.galsavik.android.green_plum.Adapters

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.galsavik.android.green_plum.Models.Basic.Invitation
import com.galsavik.android.green_plum.Models.Basic.Question

import event.farm.app.R

class RegistrationQuestionAdapter(
    internal var questionList: List<Question>,
    internal var invitation: Invitation?,
    internal var context: Context
) : BaseAdapter() {
    private var inflater: LayoutInflater = LayoutInflater.from(context)
    private val requiredStarText: String = "<font color='#3dd4f3'>*</font>"

    private inner class ViewHolder {
        internal var question: TextView? = null
        internal var questionResponse: TextView? = null
    }

    override fun getCount(): Int {
        return questionList.size
    }

    override fun getItem(position: Int): Any {
        return questionList[position]
    }

    override fun getItemId(i: Int): Long {
        return 0
    }

    override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View? {
        val holder: ViewHolder
        var rowView = view
        if (rowView == null) {
            holder = ViewHolder()
            rowView = inflater.inflate(R.layout.list_view_reg_question, viewGroup, false)
            holder.question = rowView.findViewById(R.id.question_text_view) as TextView
            holder.questionResponse = rowView.findViewById(R.id.question_response_text_view) as TextView
            // Storing the holder in the tag lets a recycled row skip the findViewById calls.
            rowView.tag = holder
        } else {
            holder = rowView.tag as ViewHolder
        }
        // If the question text or the invitation is null, both views get placeholder error text.
        // invitation!! is needed because a mutable property cannot be smart-cast after the null
        // check.
        if (questionList[i].text != null && invitation != null) {
            if (questionList[i].isRequired) {
                // A required question gets the star appended after a space, e.g. "Name" becomes
                // "Name *" with the star coloured.
                holder.question?.text = Html.fromHtml("${questionList[i].text} $requiredStarText")
            } else {
                holder.question?.text = questionList[i].text
            }
            holder.questionResponse?.text = questionList[i].getFormattedResponseFor(invitation!!)
        } else {
            holder.question?.text = "Error: Unknown Question"
            holder.questionResponse?.text = "Error: Unknown Answer"
        }
        return rowView
    }
}
