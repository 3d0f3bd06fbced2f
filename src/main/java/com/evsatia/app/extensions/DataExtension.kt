/*
 * Small helpers for lists, DataResult and LiveData: replacing a list's contents in place, changing
 * the list inside a DataResult through its map, building a Bundle of Serializable values, and
 * turning an Rx Single into LiveData.
 */
package com.evsatia.app.extensions

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.os.Bundle
import com.evsatia.app.presentation.DataResult
import com.evsatia.app.presentation.Error
import com.evsatia.app.presentation.Loading
import com.evsatia.app.presentation.Success
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

fun <T> MutableList<T>.replace(items: List<T>) {
  clear()
  addAll(items)
}

fun <T> DataResult<List<T>>.filter(predicate: (T) -> Boolean): DataResult<List<T>> = map { it.filter(predicate) }

fun <T, R> DataResult<List<T>>.mapList(transform: (T) -> R): DataResult<List<R>> = map { it.map(transform) }

/**
 * Keeps the first n items, so take(3) on five items keeps three, and n above the size keeps them
 * all.
 */
fun <T> DataResult<List<T>>.take(n: Int): DataResult<List<T>> = map { it.take(n) }

/**
 * Calls onChange on every assignment, an equal value included.
 */
fun <T> simpleObservable(initialValue: T, onChange: (T) -> Unit): ReadWriteProperty<Any?, T> =
    Delegates.observable(initialValue) { _, _, newValue -> onChange(newValue) }

/**
 * Values must be Serializable or null.
 */
fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = Bundle().apply {
  pairs.forEach { (key, value) -> putSerializable(key, value as Serializable?) }
}

/**
 * Subscribes at once on the io scheduler: Loading, then Success or Error.
 */
fun <T> Single<T>.toLiveData(): LiveData<DataResult<T>> {
  val liveData = MutableLiveData<DataResult<T>>()
  // Loading is posted before the Single is subscribed, so it is queued first; postValue lets the
  // result be set from the io thread, not only the main one.
  liveData.postValue(Loading())
  subscribeOn(Schedulers.io()).subscribe({ liveData.postValue(Success(it)) }, { liveData.postValue(Error(it)) })
  return liveData
}
