package com.evsatia.app.presentation

import android.arch.lifecycle.LiveData
import com.evsatia.domain.model.Event
import com.evsatia.domain.usecase.GetVideosUseCase
import com.evsatia.domain.usecase.PagedUseCaseParams
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class VideosDataHolder(private val getVideosUseCase: GetVideosUseCase) : LiveData<DataResult<List<Event>>>() {

    private var currentDisposable: Disposable? = null
    private val backingData: MutableList<Event> = mutableListOf()

    /**
     * Restarts at page 1, dropping loaded events and cancelling the page in flight.
     */
    fun fetch() {
        backingData.clear()
        currentDisposable?.dispose()
        fetchInternal(1)
    }

    // Loads one page and keeps requesting the next one until all pages are fetched
    private fun fetchInternal(page: Int) {
        postValue(Loading())
        currentDisposable = getVideosUseCase.execute(PagedUseCaseParams(ITEMS_PER_PAGE, page))
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    backingData.addAll(response.events ?: emptyList())
                    // Posts the same growing list per page, so observers get partial results: 100,
                    // then 200 items.
                    postValue(Success(backingData))
                    // A null totalPages counts as 0 and ends paging here.
                    if ((response.totalPages ?: 0) > page) {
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
