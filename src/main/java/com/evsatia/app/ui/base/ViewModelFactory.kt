/*
 * Adapter that ignores the requested class and returns create() through an unchecked cast, so each
 * subclass builds one ViewModel type.
 */
package com.evsatia.app.ui.base

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

abstract class ViewModelFactory<out T : Any> : ViewModelProvider.Factory {
    final override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = create() as VM

    abstract fun create(): T
}
