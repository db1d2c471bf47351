/*
 * Tells Moxy that ItemsFilterFragment has a single presenter field, named "presenter". A new
 * presenter comes from the fragment's providePresenter, and on each bind the presenter is cast to
 * ItemsFilterPresenter and written into that field.
 */
package ru.talsalor.component.itemslist.itemsfilter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `ItemsFilterFragment$$PresentersBinder` : moxy.PresenterBinder<ItemsFilterFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ItemsFilterFragment>> = mutableListOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<ItemsFilterFragment>("presenter", null, ItemsFilterPresenter::class.java) {
        override fun bind(target: ItemsFilterFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ItemsFilterPresenter
        }

        override fun providePresenter(delegated: ItemsFilterFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
