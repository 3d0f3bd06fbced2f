package com.evsatia.app.presentation

import android.arch.lifecycle.LiveData
import com.evsatia.domain.model.Category
import com.evsatia.domain.usecase.GetCategoriesUseCase
import com.evsatia.domain.usecase.PagedUseCaseParams
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CategoriesDataHolder(private val getCategoriesUseCase: GetCategoriesUseCase): LiveData<DataResult<List<Category>>>() {

    companion object {
        private const val ITEMS_PER_PAGE = 100
    }

    private var currentDisposable: Disposable? = null
    private var backingData: MutableList<Category> = mutableListOf()

    /**
     * Restarts from page 1 in a new list. Any running request is dropped, and a page that is being
     * added meanwhile finishes first, so old pages are not appended.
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
        currentDisposable = getCategoriesUseCase.execute(PagedUseCaseParams(ITEMS_PER_PAGE, page))
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { synchronized(this) {
                            // A later fetch() started over: this page and the ones after it are
                            // dropped.
                            if (data !== backingData) return@subscribe
                            data.addAll(it.categories ?: emptyList())
                            // Every page posts a copy of the whole list gathered so far, e.g. 100
                            // items and then 200.
                            postValue(Success(data.toList()))
                            // Pages are fetched one after another until totalPages is reached. A
                            // missing totalPages stops after this page.
                            if ((it.totalPages ?: 0) > page) fetchInternal(page + 1)
                        } },
                        {
                            postValue(Error(it))
                        })
    }
}
