/*
 * Holds a currency symbol, its position and string values; each field may be null.
 */
package com.evsatia.repository.model

data class CostDetailsData(
    val currencySymbol: String?,
    val currencyPosition: String?,
    val values: List<String>?,
)
