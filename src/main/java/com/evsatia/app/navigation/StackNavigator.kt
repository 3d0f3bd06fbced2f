/*
 * Adapts the Navigator contract to a StackNavigationController by forwarding each call and
 * property read to it. Every answer therefore reflects the controller's state at the moment of the
 * call.
 */
package com.evsatia.app.navigation

import android.support.v4.app.Fragment
import android.view.View

class StackNavigator(val controller: StackNavigationController) : Navigator {

  override val currentStackId: String?
    get() = controller.currentStackId

  override val stacksSize: Int
    get() = controller.size

  override fun switchStack(stackId: String) {
    controller.switchStack(stackId)
  }

  override val currentFragment: Fragment?
    get() = controller.currentFragment

  override val isRoot: Boolean
    get() = controller.isRootFragment()

  /**
   * A null current stack counts as size 0.
   */
  override val currentStackSize: Int
    get() = controller.currentStack?.count() ?: 0

  override fun push(fragment: Fragment) {
    controller.pushFragment(fragment)
  }

  override fun push(
      fragment: Fragment,
      vararg sharedElements: android.support.v4.util.Pair<View, String>
  ) {
    // Shared element pairs go in the order they were passed. No animations or state-loss flag are
    // set, so those keep the builder defaults of 0 and false.
    val transactionOptions = TransactionOptions.Builder()
        .setSharedElements(sharedElements.toList())
        .build()

    controller.pushFragment(fragment, transactionOptions)
  }

  override fun pop() {
    controller.popFragment()
  }

  override fun replace(fragment: Fragment) {
    controller.replace(fragment)
  }

  override fun clearStack() {
    controller.clearStack()
  }

  override fun removeStack(stackId: String) {
    controller.removeStack(stackId)
  }
}
