/*
 * Keeps a separate list of fragments for each stack id inside one container view. switchStack
 * creates a stack on its first use and makes it current; push, pop, replace and clearStack act
 * only on the current stack. Each change updates the list, then commits a synchronous
 * FragmentTransaction so that the list and the FragmentManager agree, then tells the optional
 * TransactionListener.
 */
package com.evsatia.app.navigation

import android.os.Bundle
import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction

/**
 * One stack of fragments per stack id, shown in one container. Only the top of the current stack
 * is shown; every other fragment stays added but hidden.
 */
class StackNavigationController private constructor(
  private val fragmentManager: FragmentManager,
  @IdRes private val containerId: Int,
  private val rootFragmentListener: RootFragmentListener?,
  private val transactionListener: TransactionListener?
) {

  /**
   * Keyed by stack id in insertion order; each list runs root first and top last, and none of
   * these methods leaves one empty.
   */
  private val stacks = LinkedHashMap<String, MutableList<Fragment>>()

  var currentStackId: String? = null
    private set

  /**
   * The number of stacks.
   */
  val size: Int
    get() = stacks.size

  val currentStack: List<Fragment>?
    get() = editableCurrentStack

  private val editableCurrentStack: MutableList<Fragment>?
    get() = currentStackId?.let { stacks[it] }

  val currentFragment: Fragment?
    get() = currentStack?.lastOrNull()

  fun isRootFragment(): Boolean = currentStack?.size == 1

  /**
   * A stack's root comes from the listener on its first switch; a null root leaves everything as
   * it was.
   */
  fun switchStack(stackId: String) {
    val transaction = fragmentManager.beginTransaction()
    // An existing stack is reused; otherwise the listener's root is added to the container in this
    // same transaction and stored as a new one-element stack.
    val stack = stacks[stackId] ?: rootFragmentListener?.getRootFragment(stackId)?.let { root ->
      transaction.add(containerId, root)
      mutableListOf(root).also { stacks[stackId] = it }
    }
    if (stack == null) {
      transactionListener?.onInvalidStackTransaction(stackId)
      return
    }
    // The old top is hidden only when the stack changes; when switching to the current stack, its
    // top is simply shown again below.
    currentFragment?.takeIf { stackId != currentStackId }?.let { transaction.hide(it) }
    currentStackId = stackId
    transaction.show(stack.last()).commitNow()
    transactionListener?.onStackTransaction(stack.last(), stackId)
  }

  fun pushFragment(fragment: Fragment) = pushFragment(fragment, null)

  fun pushFragment(fragment: Fragment, options: TransactionOptions?) {
    val stack = editableCurrentStack ?: return
    val transaction = beginTransaction(options)
    // The previous top is only hidden, not removed, so it keeps its state for popFragment to show
    // again.
    transaction.hide(stack.last()).add(containerId, fragment)
    stack.add(fragment)
    commit(transaction, options)
    transactionListener?.onFragmentTransaction(fragment, TransactionType.PUSH)
  }

  /**
   * Does nothing at the root of a stack.
   */
  fun popFragment() {
    val stack = editableCurrentStack ?: return
    // With one fragment there is nothing below it to show, so the root stays; a stack of 3 drops
    // to 2.
    if (stack.size < 2) return
    val transaction = fragmentManager.beginTransaction()
    // removeAt takes the top out of the list before stack.last() is read, so the fragment beneath
    // is the one shown and reported.
    transaction.remove(stack.removeAt(stack.lastIndex)).show(stack.last()).commitNow()
    transactionListener?.onFragmentTransaction(stack.last(), TransactionType.POP)
  }

  fun replace(fragment: Fragment) {
    val stack = editableCurrentStack ?: return
    val transaction = fragmentManager.beginTransaction()
    // Unlike a push, the old top is removed rather than hidden, so popFragment cannot return to
    // it; the stack's size stays the same.
    transaction.remove(stack.removeAt(stack.lastIndex)).add(containerId, fragment).commitNow()
    stack.add(fragment)
    transactionListener?.onFragmentTransaction(fragment, TransactionType.REPLACE)
  }

  /**
   * Pops the current stack down to its root.
   */
  fun clearStack() {
    val stack = editableCurrentStack ?: return
    if (stack.size < 2) return
    val transaction = fragmentManager.beginTransaction()
    // All removals go into one transaction, from the top down; a stack of 4 queues 3 removals and
    // keeps its root.
    while (stack.size > 1) transaction.remove(stack.removeAt(stack.lastIndex))
    transaction.show(stack.first()).commitNow()
    transactionListener?.onFragmentTransaction(stack.first(), TransactionType.POP)
  }

  /**
   * Drops the stack and its fragments; removing the current stack leaves none current.
   */
  fun removeStack(stackId: String) {
    val stack = stacks.remove(stackId) ?: return
    val transaction = fragmentManager.beginTransaction()
    stack.forEach { transaction.remove(it) }
    transaction.commitNow()
    // No other stack's top is shown here; a later switchStack has to pick one.
    if (stackId == currentStackId) currentStackId = null
  }

  private fun beginTransaction(options: TransactionOptions?): FragmentTransaction {
    val transaction = fragmentManager.beginTransaction()
    options?.let {
      transaction.setCustomAnimations(it.enterAnimation, it.exitAnimation, it.popEnterAnimation, it.popExitAnimation)
      it.sharedElements.forEach { element ->
        element.first?.let { view -> transaction.addSharedElement(view, element.second ?: "") }
      }
    }
    return transaction
  }

  private fun commit(transaction: FragmentTransaction, options: TransactionOptions?) {
    // State loss is allowed only when the options ask for it; a plain commitNow throws once the
    // activity's state has been saved.
    if (options?.allowStateLoss == true) transaction.commitNowAllowingStateLoss() else transaction.commitNow()
  }

  interface RootFragmentListener {
    /**
     * Asked again on each switch to an id until it returns a root; each null return is reported
     * through onInvalidStackTransaction.
     */
    fun getRootFragment(stackId: String): Fragment?
  }

  interface TransactionListener {
    fun onStackTransaction(fragment: Fragment?, stackId: String)
    /**
     * clearStack reports POP with the root, the fragment left showing.
     */
    fun onFragmentTransaction(fragment: Fragment?, transactionType: TransactionType)
    fun onInvalidStackTransaction(stackId: String)
  }

  enum class TransactionType {
    PUSH, POP, REPLACE
  }

  class Builder internal constructor(
    private val fragmentManager: FragmentManager,
    @IdRes private val containerId: Int
  ) {
    private var rootFragmentListener: RootFragmentListener? = null
    private var transactionListener: TransactionListener? = null

    fun rootFragmentListener(listener: RootFragmentListener) = apply { rootFragmentListener = listener }

    fun transactionListener(listener: TransactionListener) = apply { transactionListener = listener }

    fun build() = StackNavigationController(fragmentManager, containerId, rootFragmentListener, transactionListener)
  }

  companion object {
    /**
     * The container's fragments that a saved state restores are dropped: each start builds its
     * stacks anew.
     */
    fun newBuilder(savedInstanceState: Bundle?, fragmentManager: FragmentManager, @IdRes containerId: Int): Builder {
      if (savedInstanceState != null) {
        val transaction = fragmentManager.beginTransaction()
        // A fragment added to a container has that container's id as its own, so this picks out
        // exactly the fragments of that container.
        fragmentManager.fragments.filter { it.id == containerId }.forEach { transaction.remove(it) }
        transaction.commitNow()
      }
      return Builder(fragmentManager, containerId)
    }
  }
}
