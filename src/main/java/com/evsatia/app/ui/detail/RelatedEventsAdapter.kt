/*
 * Shows related events in a RecyclerView, one row per EventListPresentation in data, each inflated
 * from item_related_event. onEvents is the only place data changes: it computes a diff against the
 * current list, dispatches it to this adapter, then swaps in the new list. A tap on a row goes
 * through its view holder to the constructor's callback, along with the row's image view and its
 * item.
 */
package com.evsatia.app.ui.detail

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.evsatia.app.R
import com.evsatia.app.extensions.calculateDiff
import com.evsatia.app.extensions.findView
import com.evsatia.app.extensions.loadImage
import com.evsatia.app.extensions.replace
import com.evsatia.app.extensions.setHtmlText
import com.evsatia.app.presentation.EventListPresentation
import com.evsatia.app.utils.Constants

class RelatedEventsAdapter(
    private val onEventClickListener: (View, EventListPresentation) -> Unit
) : RecyclerView.Adapter<RelatedEventsAdapter.RelatedEventViewHolder>() {

    /**
     * This list is owned by the adapter, and both binding and click lookups index into it by
     * adapter position.
     */
    private val data: MutableList<EventListPresentation> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedEventViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_related_event, parent, false)
        return RelatedEventViewHolder(view)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: RelatedEventViewHolder, position: Int) {
        val item = data[position]
        with(holder) {
            ivEvent.loadImage(item.thumbnailImageUrl)
            tvEventTitle.setHtmlText(item.title)
            tvEventDate.text = item.date
            tvEventCategory.text = item.category
            // A null category colour falls back to the default, and the same value tints both the
            // decorator view and the category text.
            val color = item.color ?: Constants.DEFAULT_CATEGORY_COLOR
            viewDecorator.setBackgroundColor(color)
            tvEventCategory.setTextColor(color)
        }
    }

    fun onEvents(newEvents: List<EventListPresentation>) {
        // The diff is taken while data still holds the old list, so data.replace has to come after
        // this call.
        val diffResult = data.calculateDiff(newEvents)
        diffResult.dispatchUpdatesTo(this)

        data.replace(newEvents)
    }

    inner class RelatedEventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvEventTitle: TextView by findView(this, R.id.tvEventTitle)
        val tvEventCategory: TextView by findView(this, R.id.tvEventCategory)
        val tvEventDate: TextView by findView(this, R.id.tvEventDate)
        val ivEvent: ImageView by findView(this, R.id.ivEvent)
        val viewDecorator: View by findView(this, R.id.viewDecorator)

        init {
            itemView.setOnClickListener {
                // NO_POSITION means the row no longer maps to an item, for example just after
                // removal, so the tap is dropped instead of indexing data with it.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onEventClickListener.invoke(ivEvent, data[adapterPosition])
                }
            }
        }
    }
}
