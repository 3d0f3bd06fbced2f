/*
 * Formats a Date as a 24-hour date-time string, giving null if formatting throws.
 */
package com.evsatia.repository.mapper

import com.evsatia.domain.model.Mapper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ApiDateMapper(
    private val locale: Locale = Locale.getDefault()
) : Mapper<Date, String?> {

    override fun map(input: Date): String? = try {
        // A fresh formatter per call avoids sharing SimpleDateFormat state across threads.
        SimpleDateFormat(DATE_FORMAT, locale).format(input)
    } catch (e: Exception) {
        null
    }

    companion object {
        private const val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }
}
