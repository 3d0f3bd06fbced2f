package com.evsatia.app.presentation

import android.arch.lifecycle.LiveData
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Loads every page of a paged listing, as VideosDataHolder does, posting the list gathered so far
 * after each page.
 */
abstract class PagedDataHolder<T, R> : LiveData<DataResult<List<T>>>() {

    private var currentDisposable: Disposable? = null
    private val backingData: MutableList<T> = mutableListOf()

    protected abstract fun page(itemsPerPage: Int, page: Int): Single<R>

    protected abstract fun items(response: R): List<T>?

    protected abstract fun totalPages(response: R): Int?

    /**
     * Restarts at page 1, dropping loaded items and cancelling the page in flight.
     */
    fun fetch() {
        backingData.clear()
        currentDisposable?.dispose()
        fetchInternal(1)
    }

    private fun fetchInternal(page: Int) {
        postValue(Loading())
        currentDisposable = page(ITEMS_PER_PAGE, page)
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    backingData.addAll(items(response) ?: emptyList())
                    postValue(Success(backingData))
                    // A null totalPages counts as 0 and ends paging here.
                    if ((totalPages(response) ?: 0) > page) {
                        fetchInternal(page + 1)
                    }
                }, {
                    postValue(Error(it))
                })
    }

    companion object {
        private const val ITEMS_PER_PAGE = 100
    }
}
