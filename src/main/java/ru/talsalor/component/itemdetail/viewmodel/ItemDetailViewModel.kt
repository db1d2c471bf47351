/*
 * Loads an item and its categories once per ViewModel and publishes them as a pair in item. A
 * model passed in is used as it is; otherwise the item is queried by id from both the local store
 * and the network, the first non-empty result is taken and its first element kept, so a source
 * that ends with only empty lists fails the load. The categories of that item are then fetched and
 * paired with it. The work runs on the io scheduler, the result is set on the main thread, and an
 * error is only printed.
 */
package ru.talsalor.component.itemdetail.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.github.terrakok.cicerone.Router
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.DownloadItemInteractor
import ru.talsalor.domain.interactors.interfaces.InventoryInteractor
import ru.talsalor.domain.interactors.interfaces.ProgressInteractor
import ru.talsalor.domain.interactors.interfaces.StatisticsInteractor
import ru.talsalor.domain.usecases.categories.interfaces.GetCategoriesForItemUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByIdsUseCase
import ru.talsalor.environment.Settings
import ru.talsalor.environment.billing.BillingInteractor
import ru.talsalor.environment.receivers.NetworkStateReceiver
import ru.talsalor.extension.addTo
import ru.talsalor.other.item.interfaces.ItemScreenRouter
import ru.talsalor.other.rx.DisposableManager
import ru.talsalor.other.util.DebugUtil

/**
 * The state of an item's card: the item and its categories.
 */
class ItemDetailViewModel(
    private val progressInteractor: ProgressInteractor,
    private val analyticsInteractor: AnalyticsInteractor,
    private val categoriesForItemUseCase: GetCategoriesForItemUseCase,
    private val itemsByIdsUseCase: GetItemsByIdsUseCase,
    private val downloadItemInteractor: DownloadItemInteractor,
    private val billingInteractor: BillingInteractor,
    private val router: Router,
    private val inventoryInteractor: InventoryInteractor,
    private val networkStateReceiver: NetworkStateReceiver,
    private val settings: Settings,
    private val statisticsInteractor: StatisticsInteractor,
    private val appRouter: ItemScreenRouter
) : ViewModel() {

    /**
     * Stays null until a load succeeds; load checks it so that a published item is never loaded
     * again.
     */
    val item = MutableLiveData<Pair<ItemViewModel, List<CategoryModel>>>()

    /**
     * Holds the subscription of load so onCleared can stop it.
     */
    private val disposableManager = DisposableManager()

    /** Once per card: the given model, or the item by its id (stored, else from the server), with its categories. */
    fun load(itemId: Int, itemModel: ItemViewModel?) {
        if (item.value != null) return
        (itemModel?.let { Single.just(it) }
            ?: itemsByIdsUseCase.execute(listOf(itemId), SourceType.DB_AND_NET).filter { it.isNotEmpty() }.firstOrError().map { it.first() })
            .flatMap { model -> categoriesForItemUseCase.execute(model).map { model to it } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ item.value = it }, DebugUtil::printStackTrace)
            .addTo(disposableManager)
    }

    override fun onCleared() {
        // Stops a running load, so a result that comes after clearing is never set on item.
        disposableManager.dispose()
    }
}
