package com.evsatia.app.presentation

import android.arch.lifecycle.LiveData
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Loads every page of a paged listing, one after another, posting a copy of the list gathered so
 * far after each page: 100 items, then 200.
 */
abstract class PagedDataHolder<T, R> : LiveData<DataResult<List<T>>>() {

    private var currentDisposable: Disposable? = null
    private var backingData: MutableList<T> = mutableListOf()

    protected abstract fun page(itemsPerPage: Int, page: Int): Single<R>

    protected abstract fun items(response: R): List<T>?

    protected abstract fun totalPages(response: R): Int?

    /**
     * Restarts at page 1 in a new list, dropping loaded items and cancelling the page in flight. A
     * page that is being added meanwhile finishes first.
     */
    @Synchronized
    fun fetch() {
        backingData = mutableListOf()
        currentDisposable?.dispose()
        fetchInternal(1)
    }

    private fun fetchInternal(page: Int) {
        val data = backingData
        postValue(Loading())
        currentDisposable = page(ITEMS_PER_PAGE, page)
                .subscribeOn(Schedulers.io())
                .subscribe({ response -> synchronized(this) {
                    // A later fetch() started over: this page and the ones after it are dropped.
                    if (data !== backingData) return@subscribe
                    data.addAll(items(response) ?: emptyList())
                    postValue(Success(data.toList()))
                    // A null totalPages counts as 0 and ends paging here.
                    if ((totalPages(response) ?: 0) > page) {
                        fetchInternal(page + 1)
                    }
                } }, {
                    postValue(Error(it))
                })
    }

    companion object {
        private const val ITEMS_PER_PAGE = 100
    }
}
