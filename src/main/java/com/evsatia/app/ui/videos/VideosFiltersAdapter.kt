/*
 * Drives a row of filter buttons in a RecyclerView and keeps at most one of them selected. A tap
 * turns the holder's position into an item from data, toggles selectedFilter, rebinds the affected
 * rows, and reports the old and new selection to the callback given at construction. onData swaps
 * in a new list by way of a diff.
 */
package com.evsatia.app.ui.videos

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.evsatia.app.R
import com.evsatia.app.extensions.calculateDiff
import com.evsatia.app.extensions.findView
import com.evsatia.app.extensions.replace
import com.evsatia.app.presentation.VideoFilter

class VideosFiltersAdapter(private val onVideoFilterSelected: (VideoFilter?, VideoFilter?) -> Unit): RecyclerView.Adapter<VideosFiltersAdapter.FilterViewHolder>() {

    /**
     * Backing list read by binding and click handling; onData is the only place that replaces its
     * contents.
     */
    private val data: MutableList<VideoFilter> = mutableListOf()
    /**
     * Compared by equality against each item when binding, so a row shows as selected only if it
     * holds an equal filter; it can be written only from inside the adapter.
     */
    var selectedFilter: VideoFilter? = null
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        return FilterViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_video_filter, parent, false)
        )
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val filter = data[position]
        holder.btFilter.text = filter.filterName
        holder.btFilter.isSelected = filter == selectedFilter
    }

    /**
     * Computes a diff from the current contents to newData and dispatches it, then replaces the
     * contents with newData.
     */
    fun onData(newData: List<VideoFilter>) {
        data.calculateDiff(newData).dispatchUpdatesTo(this)
        data.replace(newData)
    }

    /**
     * Clears the selection without calling onVideoFilterSelected, and rebinds every row so no
     * button stays highlighted.
     */
    fun clearSelectedFilter() {
        selectedFilter = null
        notifyDataSetChanged()
    }

    inner class FilterViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val btFilter by findView<Button>(R.id.btFilter)

        init {
            btFilter.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // NO_POSITION means the holder is not bound to an item, so the tap is dropped.
                    if (this@FilterViewHolder.adapterPosition != RecyclerView.NO_POSITION) {
                        val newFilter = data[this@FilterViewHolder.adapterPosition]
                        val oldFilter = selectedFilter
                        val filterChanged = newFilter != oldFilter

                        // Clicking the already selected filter deselects it
                        selectedFilter = if (filterChanged) newFilter else null
                        // Example: with filters A, B, C and A selected, tapping B gives
                        // filterChanged true, selectedFilter B and oldIndex 0, so rows 1 and 0 are
                        // rebound; tapping A again gives selectedFilter null and only row 0 is
                        // rebound.
                        val oldIndex = data.indexOf(oldFilter)

                        if (filterChanged) {
                            notifyItemChanged(this@FilterViewHolder.adapterPosition)
                        }
                        notifyItemChanged(oldIndex)

                        // The callback receives the previous selection and the new one, which is
                        // null after a deselect.
                        onVideoFilterSelected(oldFilter, selectedFilter)
                    }
                }

            })
        }
    }
}
