package com.evsatia.app.presentation

import android.arch.lifecycle.LiveData
import com.evsatia.domain.model.Event
import com.evsatia.domain.usecase.GetVideosUseCase
import com.evsatia.domain.usecase.PagedUseCaseParams
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class VideosDataHolder(private val getVideosUseCase: GetVideosUseCase) : LiveData<DataResult<List<Event>>>() {

    private var currentDisposable: Disposable? = null
    private var backingData: MutableList<Event> = mutableListOf()

    /**
     * Restarts at page 1 in a new list, dropping loaded events and cancelling the page in flight. A
     * page that is being added meanwhile finishes first.
     */
    @Synchronized
    fun fetch() {
        backingData = mutableListOf()
        currentDisposable?.dispose()
        fetchInternal(1)
    }

    // Loads one page and keeps requesting the next one until all pages are fetched
    private fun fetchInternal(page: Int) {
        val data = backingData
        postValue(Loading())
        currentDisposable = getVideosUseCase.execute(PagedUseCaseParams(ITEMS_PER_PAGE, page))
                .subscribeOn(Schedulers.io())
                .subscribe({ response -> synchronized(this) {
                    // A later fetch() started over: this page and the ones after it are dropped.
                    if (data !== backingData) return@subscribe
                    data.addAll(response.events ?: emptyList())
                    // Posts a copy of the list gathered so far per page, so observers get partial
                    // results: 100, then 200 items.
                    postValue(Success(data.toList()))
                    // A null totalPages counts as 0 and ends paging here.
                    if ((response.totalPages ?: 0) > page) {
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
