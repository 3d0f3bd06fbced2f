/*
 * Shows calendar events in a RecyclerView; each row gets a thumbnail, an HTML title, a date and a
 * category, tinted with the category color. onEvents computes a diff between the held list and the
 * new one and dispatches the updates, then replaces the contents. Clicks report the thumbnail view
 * and the clicked item to the constructor callback.
 */
package com.evsatia.app.ui.calendar

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.evsatia.app.R
import com.evsatia.app.extensions.findView
import com.evsatia.app.extensions.calculateDiff
import com.evsatia.app.extensions.loadImage
import com.evsatia.app.extensions.replace
import com.evsatia.app.extensions.setHtmlText
import com.evsatia.app.presentation.EventListPresentation
import com.evsatia.app.utils.Constants

class CalendarEventListAdapter(private val onEventClickListener: (View, EventListPresentation) -> Unit) :
        RecyclerView.Adapter<CalendarEventListAdapter.EventViewHolder>() {

    private val data: MutableList<EventListPresentation> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder =
            LayoutInflater.from(parent.context).inflate(R.layout.item_event, parent, false).let { view ->
        EventViewHolder(view)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) = data[position].let { presentation ->
        holder.ivEvent.loadImage(presentation.thumbnailImageUrl)
        holder.tvEventTitle.setHtmlText(presentation.title)
        holder.tvEventDate.text = presentation.date
        holder.tvEventCategory.text = presentation.category

        // A null color falls back to DEFAULT_CATEGORY_COLOR; the same color tints both the
        // decorator bar and the category text.
        val categoryColor = presentation.color ?: Constants.DEFAULT_CATEGORY_COLOR
        holder.viewDecorator.setBackgroundColor(categoryColor)
        holder.tvEventCategory.setTextColor(categoryColor)
    }

    fun onEvents(newEvents: List<EventListPresentation>) {
        // The diff is computed while data still holds the old items; replacing first would compare
        // the new list with itself.
        data.calculateDiff(newEvents).dispatchUpdatesTo(this)

        data.replace(newEvents)
    }

    /**
     * Declared inner so that holders can read the adapter's data and click callback.
     */
    inner class EventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvEventTitle: TextView by findView(R.id.tvEventTitle)
        val tvEventCategory: TextView by findView(R.id.tvEventCategory)
        val tvEventDate: TextView by findView(R.id.tvEventDate)
        val ivEvent: ImageView by findView(R.id.ivEvent)
        val viewDecorator: View by findView(R.id.viewDecorator)

        init {
            itemView.setOnClickListener {
                // Skips clicks while the row has no adapter position, for example during removal,
                // when data would otherwise be indexed with -1.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // The item is looked up at click time, not bind time, so it follows later list
                    // updates.
                    onEventClickListener(ivEvent, data[adapterPosition])
                }
            }
        }
    }


}
