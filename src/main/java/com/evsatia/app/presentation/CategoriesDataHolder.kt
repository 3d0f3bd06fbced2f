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
    private val backingData: MutableList<Category> = mutableListOf()

    /**
     * Restarts from page 1. Earlier results are cleared and any running request is dropped, so old
     * pages are not appended.
     */
    fun fetch() {
        backingData.clear()
        currentDisposable?.dispose()
        fetchInternal(1)
    }

    private fun fetchInternal(page: Int) {
        postValue(Loading())
        currentDisposable = getCategoriesUseCase.execute(PagedUseCaseParams(ITEMS_PER_PAGE, page))
                .subscribeOn(Schedulers.io())
                .subscribe(
                        {
                            backingData.addAll(it.categories ?: emptyList())
                            // Every page posts the whole list gathered so far, e.g. 100 items and
                            // then 200.
                            postValue(Success(backingData))
                            // Pages are fetched one after another until totalPages is reached. A
                            // missing totalPages stops after this page.
                            if ((it.totalPages ?: 0) > page) fetchInternal(page + 1)
                        },
                        {
                            postValue(Error(it))
                        })
    }
}
