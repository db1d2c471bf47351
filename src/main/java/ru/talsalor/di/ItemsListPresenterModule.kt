/*
 * Declares a Koin module whose factory builds a new ItemsListPresenter on every request, from six
 * caller-supplied parameters plus nine collaborators resolved by type from the container.
 */
package ru.talsalor.di

import org.koin.dsl.module
import ru.talsalor.component.itemslist.ItemsListPresenter
import ru.talsalor.data.model.domain.FilterTypeModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ContentType

/**
 * The caller must pass parameters in this order and of these types; the categoryName pair is split
 * into its first and second strings.
 */
internal val ItemsListPresenterModule = module {

    /**
     * Items list presenter.
     */
    factory<ItemsListPresenter> { (id: Int, contentType: ContentType, searchQuery: String, categoryName: Pair<String, String>, items: List<ItemViewModel>, filterTypes: List<FilterTypeModel>) ->
        ItemsListPresenter(
            id, contentType, searchQuery, categoryName.first, categoryName.second, items, filterTypes,
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
