/*
 * Lets Moxy create and inject the presenter of ItemsListFragment. Its one field binder, tagged
 * "presenter", gets a new ItemsListPresenter from the fragment's providePresenter and assigns it
 * to the fragment's presenter field.
 */
package ru.talsalor.component.itemslist

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `ItemsListFragment$$PresentersBinder` : moxy.PresenterBinder<ItemsListFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ItemsListFragment>> = mutableListOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<ItemsListFragment>("presenter", null, ItemsListPresenter::class.java) {
        override fun bind(target: ItemsListFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ItemsListPresenter
        }

        override fun providePresenter(delegated: ItemsListFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
