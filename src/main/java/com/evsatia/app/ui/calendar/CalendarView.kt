/*
 * Custom view with a month header, a seven-column grid of days, and buttons to step one month back
 * or forward. A single mutable Calendar holds the shown month; each button shifts it and calls
 * update, which rewrites the header and passes that same Calendar to the adapter.
 */
package com.evsatia.app.ui.calendar

import android.content.Context
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.evsatia.app.R
import com.evsatia.app.extensions.format
import com.evsatia.app.presentation.CalendarDate
import com.evsatia.app.presentation.CalendarDayPresentation
import com.evsatia.app.utils.Constants

import kotlinx.android.synthetic.main.view_calendar.view.*

import java.util.Calendar

class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val MONTH_PATTERN = "MMMM, yyyy"
    }

    var onDayClickListener: ((day: CalendarDate) -> Unit)? = null

    /**
     * Gives the adapter a fixed lambda that reads onDayClickListener at tap time, so a listener
     * assigned after construction still receives taps.
     */
    private val onDayClickListenerInternal: (CalendarDate) -> Unit  = {
        onDayClickListener?.invoke(it)
    }
    
    private val calendarAdapter = CalendarViewAdapter(
        onDayClickListenerInternal
    )

    /**
     * Calendar.add carries into the year, so stepping back from the first month shows the last
     * month of the previous year.
     */
    private val currentCalendar = Calendar.getInstance(Constants.SPANISH_LOCALE)

    init {
        View.inflate(context, R.layout.view_calendar, this)
        rvCalendar.layoutManager = GridLayoutManager(context, 7)
        rvCalendar.adapter = calendarAdapter
        // The grid does not scroll by itself inside a scrolling parent.
        rvCalendar.isNestedScrollingEnabled = false
        rvCalendar.itemAnimator = null
        rvCalendar.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        ivPreviousMonth.setOnClickListener {
            currentCalendar.add(Calendar.MONTH, -1)
            update(currentCalendar)
        }
        ivNextMonth.setOnClickListener {
            currentCalendar.add(Calendar.MONTH, 1)
            update(currentCalendar)
        }
        update(currentCalendar)
        // Posted so the animation runs after the first layout pass.
        rvCalendar.post { rvCalendar.scheduleLayoutAnimation() }
    }

    fun onEvents(events: List<CalendarDayPresentation>) {
        calendarAdapter.onEvents(events)
    }

    private fun update(calendar: Calendar) {
        tvMonth.text = calendar.time.format(MONTH_PATTERN, Constants.SPANISH_LOCALE).capitalize()
        calendarAdapter.setCalendar(calendar)
    }
}
