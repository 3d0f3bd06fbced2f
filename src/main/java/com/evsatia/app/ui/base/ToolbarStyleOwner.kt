/*
 * Supplies the toolbar title color that MainActivity reads from each fragment it presents.
 */
package com.evsatia.app.ui.base

interface ToolbarStyleOwner {
    val toolbarTextColor: Int
}
