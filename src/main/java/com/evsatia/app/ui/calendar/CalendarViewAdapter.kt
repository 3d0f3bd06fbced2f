/*
 * Lays out one month as a fixed grid of 42 dates for a RecyclerView, starting on the first day of
 * the week that holds the 1st of the month. Dates from the neighbouring months get an empty cell
 * type and no binding. setCalendar rebuilds the date list and onEvents swaps in per-day event
 * counts; both refresh the whole grid. A tap on a day cell passes its date to the constructor
 * callback, and today's cell is drawn with white text and its selection view shown.
 */
package com.evsatia.app.ui.calendar

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evsatia.app.R
import com.evsatia.app.extensions.color
import com.evsatia.app.extensions.replace
import com.evsatia.app.extensions.today
import com.evsatia.app.extensions.toggleVisibility
import com.evsatia.app.presentation.CalendarDate
import com.evsatia.app.presentation.CalendarDayPresentation
import kotlinx.android.synthetic.main.item_calendar_day.view.*
import java.util.Calendar

class CalendarViewAdapter(private val onDayClickListener: (CalendarDate) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Empty until setCalendar runs, so the grid has no items before then; afterwards it always holds
   * exactly ADAPTER_SIZE dates.
   */
  private val monthDays: MutableList<CalendarDate> = mutableListOf()
  private var currentMonthIndex = 0
  private var currentYear = 0
  private val eventDays: MutableList<CalendarDayPresentation> = mutableListOf()

  init {
    setHasStableIds(true)
  }

  /**
   * Ids are grid slots, not dates, so a slot keeps its id when the month changes.
   */
  override fun getItemId(position: Int): Long {
    return position.toLong()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      ITEM_TYPE_DAY -> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_calendar_day, parent, false)
        DayViewHolder(view)
      }
      ITEM_TYPE_NONE -> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_calendar_empty, parent, false)
        DummyViewHolder(view)
      }
      else -> throw IllegalStateException("Unknown viewType")
    }
  }

  override fun getItemCount(): Int {
    return monthDays.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is DayViewHolder) {
      val context = holder.itemView.context
      val date = monthDays[position]
      holder.itemView.tvDay.text = date.day.toString()
      // Linear search by CalendarDate equality; a date with no entry yields null, which leaves the
      // count text empty.
      holder.itemView.tvEventsNumber.text = eventDays.find { it.calendarDate == date }?.eventNumber?.toString()

      val isToday = date == today
      holder.itemView.tvDay.setTextColor(
          context.color(if (isToday) R.color.white else R.color.secondaryTextColor)
      )
      holder.itemView.tvEventsNumber.setTextColor(
          context.color(if (isToday) R.color.white else R.color.colorPrimary)
      )
      holder.itemView.viewSelected.toggleVisibility(isToday)
    }
  }

  override fun getItemViewType(position: Int): Int {
    // Only the month index is compared, which is enough because a 42-day window cannot reach the
    // same month in another year.
    return if (monthDays[position].month == currentMonthIndex) ITEM_TYPE_DAY else ITEM_TYPE_NONE
  }

  fun setCalendar(calendar: Calendar) {
    // Works on a clone so the caller's Calendar is not moved.
    val calendarClone = calendar.clone() as Calendar
    calendarClone.set(Calendar.DAY_OF_MONTH, 1)
    currentMonthIndex = calendarClone[Calendar.MONTH]
    currentYear = calendarClone[Calendar.YEAR]

    // Step back to the start of the week that contains the first day of the month
    val monthStartDayOfWeek = calendarClone[Calendar.DAY_OF_WEEK]
    val first = calendarClone.firstDayOfWeek
    val diff = monthStartDayOfWeek - first
    // Wraps a negative difference into 0..6, e.g. Monday-first week (2) and a month starting on
    // Sunday (1) gives -1, so it steps back 6 days.
    val start = if (diff < 0) diff + 7 else diff
    calendarClone.add(Calendar.DAY_OF_MONTH, -start)

    monthDays.clear()
    // Six weeks always covers a month, since at most 6 leading days plus 31 days is 37.
    repeat(ADAPTER_SIZE) {
      monthDays.add(CalendarDate.fromCalendar(calendarClone))
      calendarClone.add(Calendar.DAY_OF_MONTH, 1)
    }
    notifyDataSetChanged()
  }

  fun onEvents(events: List<CalendarDayPresentation>) {
    eventDays.replace(events)
    notifyDataSetChanged()
  }

  inner class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
      itemView.setOnClickListener {
        // Skips clicks on a holder that is no longer bound to a position, which would otherwise
        // index the list with -1.
        if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
        val date = monthDays[adapterPosition]
        onDayClickListener.invoke(date)
      }
    }
  }

  /**
   * Holds the empty layout for days outside the shown month; onBindViewHolder leaves it untouched.
   */
  inner class DummyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

  companion object {
    private const val ITEM_TYPE_DAY = 0
    private const val ITEM_TYPE_NONE = 1
    private const val ADAPTER_SIZE = 42
  }

}
