/*
 * Contract for fragment navigation across named stacks: switch between stacks, push, pop or
 * replace within the current stack, and query its size and top fragment.
 */
package com.evsatia.app.navigation

import android.support.v4.app.Fragment
import android.view.View

interface Navigator {

  val currentStackId: String?

  val stacksSize: Int

  fun switchStack(stackId: String)

  val currentFragment: Fragment?

  val isRoot: Boolean

  val currentStackSize: Int

  fun pop()

  fun push(fragment: Fragment)

  fun push(
      fragment: Fragment,
      vararg sharedElements: android.support.v4.util.Pair<View, String>
  )

  fun replace(fragment: Fragment)

  fun clearStack()

  fun removeStack(stackId: String)
}
