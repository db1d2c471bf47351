/*
 * Decides which filter types an items list can use and which of them are ticked, then hands the
 * choice to a new list. On first attach it asks the use case that matches the content type for the
 * offered types. Each offered type is marked checked when the incoming filter had it checked, and
 * the result is kept in filterTypes and shown. Ticks from the view change filterTypes in place.
 * Apply closes this screen and replaces the list beneath it with one built from those types.
 */
package ru.talsalor.component.itemslist.itemsfilter

import com.github.terrakok.cicerone.Router
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import moxy.InjectViewState
import ru.talsalor.Screens
import ru.talsalor.data.model.domain.FilterTypeModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.common.FilterType
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.ItemsListInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.domain.usecases.items.interfaces.GetFilterTypesForCategoryItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetFilterTypesForLatestItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetFilterTypesForMostReadableItemsUseCase
import ru.talsalor.environment.Settings
import ru.talsalor.environment.receivers.NetworkStateReceiver
import ru.talsalor.other.util.DebugUtil
import ru.talsalor.presentation.global.BasePresenter

/**
 * The filter of an items list: the filter types the server offers for the list, checked as the
 * list had them; applying it opens the list anew with them in place of the old one.
 */
@InjectViewState
class ItemsFilterPresenter(
    private val categoryId: Int,
    private val contentType: ContentType,
    private val initialFilterTypes: List<FilterTypeModel>,
    private val categoryName: String,
    private val subCategoryName: String,
    private val itemsListInteractor: ItemsListInteractor,
    private val networkStateReceiver: NetworkStateReceiver,
    private val router: Router,
    private val getFilterTypesForCategoryItemsUseCase: GetFilterTypesForCategoryItemsUseCase,
    private val getFilterTypesForLatestItemsUseCase: GetFilterTypesForLatestItemsUseCase,
    private val getFilterTypesForMostReadableItemsUseCase: GetFilterTypesForMostReadableItemsUseCase,
    resourcesRepository: ResourcesRepository,
    analyticsInteractor: AnalyticsInteractor,
    settings: Settings
) : BasePresenter<ItemsFilterView>(resourcesRepository, analyticsInteractor, settings) {

    /**
     * Starts as the incoming list, so apply sends that list if no offered list arrives.
     */
    private var filterTypes: List<FilterTypeModel> = initialFilterTypes

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Most readable and bestsellers both use the most readable filters. Any other content type
        // gets the incoming list back unchanged.
        val offered = when (contentType) {
            ContentType.ITEMS_BY_CATEGORY -> getFilterTypesForCategoryItemsUseCase.execute()
            ContentType.NEW_BOOKS -> getFilterTypesForLatestItemsUseCase.execute()
            ContentType.MOST_READABLE_BOOKS, ContentType.BESTSELLERS_BOOKS -> getFilterTypesForMostReadableItemsUseCase.execute()
            else -> Single.just(initialFilterTypes)
        }
        // Offered types missing from the incoming list come out unchecked, and incoming types no
        // longer offered are dropped. For example, incoming BOOKS_ONLY checked with BOOKS_ONLY and
        // BOOKS_AND_HYBRIDS offered gives BOOKS_ONLY checked and BOOKS_AND_HYBRIDS unchecked.
        connect(offered
            .map { types -> types.map { type -> type.copy(checked = initialFilterTypes.any { it.type == type.type && it.checked }) } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ types ->
                filterTypes = types
                viewState.showFilterTypes(types)
            }, { throwable ->
                DebugUtil.printStackTrace(throwable)
                // On failure the error is logged and the list kept so far is shown, so the screen
                // still has toggles.
                viewState.showFilterTypes(filterTypes)
            }))
    }

    fun onFilterTypeChecked(type: FilterType, checked: Boolean) {
        // A type that is not in the list is ignored. The model is changed in place, so nothing is
        // sent to the view again.
        filterTypes.find { it.type == type }?.checked = checked
    }

    fun onApplyClicked() {
        // exit closes this filter first, so the replaceScreen after it swaps out the items list
        // beneath rather than stacking a second one.
        router.exit()
        router.replaceScreen(Screens.ItemsList(
            extraId = categoryId,
            contentType = contentType,
            categoryName = categoryName,
            subCategoryName = subCategoryName,
            filterTypes = filterTypes
        ))
    }

    fun onBackPressed() {
        router.exit()
    }
}
