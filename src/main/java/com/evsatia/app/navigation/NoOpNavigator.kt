/*
 * Navigator that ignores every command. It reports no stack id, no fragment and zero sizes, so
 * code that needs a navigator can call one that does nothing.
 */
package com.evsatia.app.navigation

import android.support.v4.app.Fragment
import android.view.View

class NoOpNavigator : Navigator {

  override fun switchStack(stackId: String) = Unit

  override val currentStackId: String? = null

  override val stacksSize: Int = 0

  override fun push(fragment: Fragment) = Unit

  override fun push(
      fragment: Fragment,
      vararg sharedElements: android.support.v4.util.Pair<View, String>
  ) = Unit

  override fun pop() = Unit

  override fun replace(fragment: Fragment) = Unit

  override fun clearStack() = Unit

  override fun removeStack(stackId: String) = Unit

  override val currentFragment: Fragment? = null

  /**
   * Reported false even though there is no stack at all.
   */
  override val isRoot: Boolean = false

  override val currentStackSize: Int = 0
}
