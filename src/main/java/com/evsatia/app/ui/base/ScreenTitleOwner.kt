/*
 * A readable and writable screen title; MainActivity maps it to its toolbar, and BaseFragment
 * forwards writes to its host.
 */
package com.evsatia.app.ui.base

interface ScreenTitleOwner {
    var screenTitle: String?
}
