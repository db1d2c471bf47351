/*
 * Tells Moxy that ItemsSubCategoriesFragment has one presenter field, "presenter". Moxy gets a new
 * presenter from the fragment's providePresenter and, whenever it binds the fragment, writes the
 * presenter into that field. The cast fails if anything other than an ItemsSubCategoriesPresenter
 * comes back.
 */
package ru.talsalor.component.itemslist.subcategories

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `ItemsSubCategoriesFragment$$PresentersBinder` : moxy.PresenterBinder<ItemsSubCategoriesFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ItemsSubCategoriesFragment>> = mutableListOf(PresenterBinder())

    inner class PresenterBinder :
        PresenterField<ItemsSubCategoriesFragment>("presenter", null, ItemsSubCategoriesPresenter::class.java) {
        override fun bind(target: ItemsSubCategoriesFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ItemsSubCategoriesPresenter
        }

        override fun providePresenter(delegated: ItemsSubCategoriesFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
