/*
 * Feeds a paged list from ItemsListInteractor. The first load asks for requestedLoadSize items at
 * offset 0, and later loads ask for their own start position and size. Without internet a page
 * fails at once instead of calling the interactor.
 */
package ru.talsalor.component.showcase.common

import androidx.paging.PositionalDataSource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.common.FilterType
import ru.talsalor.domain.interactors.interfaces.ItemsListInteractor
import ru.talsalor.environment.receivers.NetworkStateReceiver
import ru.talsalor.extension.addTo
import ru.talsalor.other.rx.DisposableManager
import ru.talsalor.presentation.global.ErrorType

/**
 * Pages of a list the server holds. Each loaded page goes to onLoaded, an error (offline: the
 * INTERNET_NOT_AVAILABLE code) to onError, both on the main thread; the loads end with the
 * disposable manager.
 */
class ShowcaseItemsDataSource(
    private val itemsListInteractor: ItemsListInteractor,
    private val contentType: ContentType,
    private val filterTypes: List<FilterType>,
    private val onError: (Throwable) -> Unit,
    private val extraId: Int,
    private val searchQuery: String,
    private val disposableManager: DisposableManager,
    private val onLoaded: (List<ItemViewModel>) -> Unit,
    private val networkStateReceiver: NetworkStateReceiver
) : PositionalDataSource<ItemViewModel>() {

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<ItemViewModel>) {
        // Reports position 0 and no total count, so the list grows as more ranges are loaded.
        load(0, params.requestedLoadSize) { callback.onResult(it, 0) }
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<ItemViewModel>) {
        load(params.startPosition, params.loadSize) { callback.onResult(it) }
    }

    private fun load(offset: Int, limit: Int, deliver: (List<ItemViewModel>) -> Unit) {
        val page = if (networkStateReceiver.isInternetAvailable())
            // The interactor takes limit before offset; swapping them would request the wrong
            // page.
            itemsListInteractor.getItemsPage(contentType, extraId, searchQuery, filterTypes, limit, offset)
        else Single.error(Throwable(ErrorType.INTERNET_NOT_AVAILABLE.code))
        // deliver runs in doOnSuccess on the thread the page emits on, before the switch to the
        // main thread; only onLoaded and onError run on the main thread. A failed page never calls
        // the paging callback.
        page.doOnSuccess(deliver)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onLoaded, onError)
            .addTo(disposableManager)
    }
}
