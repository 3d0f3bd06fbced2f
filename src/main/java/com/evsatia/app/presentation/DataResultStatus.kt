/*
 * Names the three states of a DataResult, without any payload.
 */
package com.evsatia.app.presentation

enum class DataResultStatus {
    SUCCESS, ERROR, LOADING
}
