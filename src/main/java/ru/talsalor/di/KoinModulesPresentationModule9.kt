package ru.talsalor.di

import com.github.terrakok.cicerone.Router
import kotlin.Pair
import org.koin.dsl.module
import ru.talsalor.component.itemslist.ItemsListPresenter
import ru.talsalor.data.model.domain.FilterTypeModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.DownloadItemInteractor
import ru.talsalor.domain.interactors.interfaces.ItemsListInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings
import ru.talsalor.environment.billing.BillingInteractor
import ru.talsalor.environment.receivers.NetworkStateReceiver
import ru.talsalor.other.item.interfaces.ItemScreenRouter

/**
 * Each injection builds a new presenter from six parameters passed in this order: id, content
 * type, search query, category name pair, items, filter types. The pair is split into its first
 * and second strings; the sixth relies on component6.
 */
internal val KoinModulesPresentationModule = module {

    /**
     * Items list presenter.
     */
    factory<ItemsListPresenter> { (id: Int, contentType: ContentType, searchQuery: String, categoryName: Pair<String, String>, items: List<ItemViewModel>, filterTypes: List<FilterTypeModel>) ->
        ItemsListPresenter(
            id, contentType, searchQuery, categoryName.first, categoryName.second, items, filterTypes,
            get(DownloadItemInteractor::class, null, null),
            get(ItemsListInteractor::class, null, null),
            get(BillingInteractor::class, null, null),
            get(ItemScreenRouter::class, null, null),
            get(NetworkStateReceiver::class, null, null),
            get(Router::class, null, null),
            get(ResourcesRepository::class, null, null),
            get(AnalyticsInteractor::class, null, null),
            get(Settings::class, null, null)
        )
    }
}
