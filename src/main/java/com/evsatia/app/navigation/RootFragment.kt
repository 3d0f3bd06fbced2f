/*
 * Pairs a fragment with a stack id as a single value.
 */
package com.evsatia.app.navigation

import android.support.v4.app.Fragment

data class RootFragment(
  val stackId: String,
  val fragment: Fragment
)
