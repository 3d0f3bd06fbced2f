/*
 * Adapts a list of EventListPresentation items to a RecyclerView and can give the first item a
 * larger header layout. getItemViewType picks header or normal for each position,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder routes by
 * holder class to the bind method for that layout. All rows read from one list, which onEvents
 * replaces after dispatching a diff. Both holder types report taps through the constructor's
 * callback with their image view and item.
 */
package com.evsatia.app.ui.events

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

/**
 * showHeader is fixed at construction. When it is true, the header displays data[0] itself rather
 * than adding an extra row, so the item count always equals data.size.
 */
class EventListAdapter(
    private val showHeader: Boolean,
    private val onEventClickListener: (View, EventListPresentation) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val data: MutableList<EventListPresentation> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the two constants returned by getItemViewType reach here; any other view type
        // throws IllegalStateException.
        return when (viewType) {
            ITEM_TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_event_header, parent, false)
                EventHeaderViewHolder(view)
            }
            ITEM_TYPE_NORMAL -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_event, parent, false)
                EventViewHolder(view)
            }
            else -> throw IllegalStateException("Unknown view type")
        }
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        // Binding dispatches on holder class rather than position, so each holder is filled by the
        // method for the layout it was created with; onCreateViewHolder creates no other holder
        // classes.
        when (holder) {
            is EventHeaderViewHolder -> bindEventHeaderViewHolder(holder, item)
            is EventViewHolder -> bindEventViewHolder(holder, item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With showHeader true, position 0 gives ITEM_TYPE_HEADER and position 3 gives
        // ITEM_TYPE_NORMAL; with showHeader false, every position, 0 included, gives
        // ITEM_TYPE_NORMAL.
        return if (!showHeader || position != 0)
            ITEM_TYPE_NORMAL
        else
            ITEM_TYPE_HEADER
    }

    fun onEvents(newEvents: List<EventListPresentation>) {
        // The diff is computed against the old contents of data, so data.replace has to follow it.
        val diffResult = data.calculateDiff(newEvents)
        diffResult.dispatchUpdatesTo(this)

        data.replace(newEvents)
    }

    private fun bindEventHeaderViewHolder(
        eventHeaderViewHolder: EventHeaderViewHolder,
        event: EventListPresentation
    ) {
        with(eventHeaderViewHolder) {
            // The header uses imageUrl and shows the description, whereas normal rows use
            // thumbnailImageUrl and have no description.
            ivEvent.loadImage(event.imageUrl)
            tvEventTitle.setHtmlText(event.title)
            tvEventDescription.setHtmlText(event.description)
            tvEventDate.text = event.date
            tvEventCategory.text = event.category
            // A null colour falls back to the default category colour, which is applied to both
            // the decorator background and the category text.
            val color = event.color ?: Constants.DEFAULT_CATEGORY_COLOR
            viewDecorator.setBackgroundColor(color)
            tvEventCategory.setTextColor(color)
        }
    }

    private fun bindEventViewHolder(eventViewHolder: EventViewHolder, event: EventListPresentation) {
        with(eventViewHolder) {
            ivEvent.loadImage(event.thumbnailImageUrl)
            tvEventTitle.setHtmlText(event.title)
            tvEventDate.text = event.date
            tvEventCategory.text = event.category
            val color = event.color ?: Constants.DEFAULT_CATEGORY_COLOR
            viewDecorator.setBackgroundColor(color)
            tvEventCategory.setTextColor(color)
        }
    }

    inner class EventHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvEventTitle: TextView by findView(this, R.id.tvEventTitle)
        val tvEventDescription: TextView by findView(this, R.id.tvEventDescription)
        val tvEventCategory: TextView by findView(this, R.id.tvEventCategory)
        val tvEventDate: TextView by findView(this, R.id.tvEventDate)
        val ivEvent: ImageView by findView(this, R.id.ivEvent)
        val viewDecorator: View by findView(this, R.id.viewDecorator)

        init {
            itemView.setOnClickListener {
                // Taps while the holder has no adapter position, such as right after its item is
                // removed, are ignored, so data is never indexed with NO_POSITION.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onEventClickListener(ivEvent, data[adapterPosition])
                }
            }
        }
    }

    inner class EventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvEventTitle: TextView by findView(this, R.id.tvEventTitle)
        val tvEventCategory: TextView by findView(this, R.id.tvEventCategory)
        val tvEventDate: TextView by findView(this, R.id.tvEventDate)
        val ivEvent: ImageView by findView(this, R.id.ivEvent)
        val viewDecorator: View by findView(this, R.id.viewDecorator)

        init {
            itemView.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onEventClickListener(ivEvent, data[adapterPosition])
                }
            }
        }
    }

    companion object {
        private const val ITEM_TYPE_HEADER = 0
        private const val ITEM_TYPE_NORMAL = 1
    }
}
