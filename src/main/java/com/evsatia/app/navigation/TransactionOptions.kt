/*
 * Options for a fragment transaction, created only through Builder because the constructor is
 * private. The options cover shared elements, four animation resource ids and whether state loss
 * is allowed. The constructor reads each Builder field at build() time.
 */
package com.evsatia.app.navigation

import android.support.annotation.AnimRes
import android.support.annotation.AnimatorRes
import android.view.View

class TransactionOptions private constructor(builder: Builder) {

  val sharedElements: List<android.support.v4.util.Pair<View, String>> = builder.sharedElements

  @AnimRes
  @AnimatorRes
  val enterAnimation = builder.enterAnimation

  @AnimRes
  @AnimatorRes
  val exitAnimation = builder.exitAnimation

  @AnimRes
  @AnimatorRes
  val popEnterAnimation = builder.popEnterAnimation

  @AnimRes
  @AnimatorRes
  val popExitAnimation = builder.popExitAnimation

  val allowStateLoss = builder.allowStateLoss

  class Builder {

    /**
     * setSharedElements replaces this list with a new mutable copy, while addSharedElement appends
     * to whichever list is current.
     */
    internal var sharedElements = mutableListOf<android.support.v4.util.Pair<View, String>>()

    @AnimRes
    @AnimatorRes
    internal var enterAnimation = 0

    @AnimRes
    @AnimatorRes
    internal var exitAnimation = 0

    @AnimRes
    @AnimatorRes
    internal var popEnterAnimation = 0

    @AnimRes
    @AnimatorRes
    internal var popExitAnimation = 0

    internal var allowStateLoss: Boolean = false

    fun addSharedElement(sharedElement: android.support.v4.util.Pair<View, String>): Builder {
      sharedElements.add(sharedElement)
      return this
    }

    fun setSharedElements(sharedElements: List<android.support.v4.util.Pair<View, String>>): Builder {
      this.sharedElements = sharedElements.toMutableList()
      return this
    }

    /**
     * Enter and exit are required, while the pop animations default to 0. A call with only two
     * arguments therefore also resets any pop values set earlier.
     */
    fun customAnimations(
        @AnimRes @AnimatorRes enterAnimation: Int,
        @AnimRes @AnimatorRes exitAnimation: Int,
        @AnimRes @AnimatorRes popEnterAnimation: Int = 0,
        @AnimRes @AnimatorRes popExitAnimation: Int = 0
    ): Builder {
      this.enterAnimation = enterAnimation
      this.exitAnimation = exitAnimation
      this.popEnterAnimation = popEnterAnimation
      this.popExitAnimation = popExitAnimation
      return this
    }

    fun allowStateLoss(allow: Boolean): Builder {
      this.allowStateLoss = allow
      return this
    }

    fun build(): TransactionOptions {
      return TransactionOptions(this)
    }
  }
}
