/*
 * Iterates CalendarDate values from first through last, inclusive, advancing with the type's
 * increment operator. When first is after last, hasNext starts false and next() throws
 * NoSuchElementException at once.
 */
package com.evsatia.app.utils

import com.evsatia.app.presentation.CalendarDate

internal class CalendarDateProgressionIterator(first: CalendarDate, last: CalendarDate): Iterator<CalendarDate> {

  private val finalElement = last
  private var hasNext: Boolean = first <= last
  private var next = if (hasNext) first else finalElement

  override fun hasNext(): Boolean {
    return hasNext
  }

  /**
   * When value reaches finalElement it is still returned, but hasNext turns false so the following
   * call throws; with first equal to last, exactly one value comes out.
   */
  override fun next(): CalendarDate {
    val value = next
    if (value >= finalElement) {
      if (!hasNext) throw NoSuchElementException()
      hasNext = false
    }
    else {
      next++
    }
    return value
  }
}
