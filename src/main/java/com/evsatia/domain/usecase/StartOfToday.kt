package com.evsatia.domain.usecase

import java.util.Calendar

/**
 * Midnight at the start of today, in the default time zone.
 */
internal fun startOfToday(): Calendar = Calendar.getInstance().apply {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
}
