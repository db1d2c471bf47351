/*
 * Lets Moxy fill the fragment's presenter field: the field list holds one binder, which asks the
 * fragment to build the presenter and then assigns the result back.
 */
package ru.talsalor.component.itemdetail.screens.item.subfragments.maincontent

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `ItemDetailAnnotationFragment$$PresentersBinder` : moxy.PresenterBinder<ItemDetailAnnotationFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ItemDetailAnnotationFragment>> {
        return mutableListOf(
                PresenterBinder()
        )
    }

    inner class PresenterBinder : PresenterField<ItemDetailAnnotationFragment>(
            "presenter", null, ItemDetailAnnotationPresenter::class.java
    ) {
        override fun bind(target: ItemDetailAnnotationFragment, presenter: MvpPresenter<*>) {
            // The cast holds because the fragment's providePresenter always returns an
            // ItemDetailAnnotationPresenter.
            target.presenter = presenter as ItemDetailAnnotationPresenter
        }

        override fun providePresenter(delegated: ItemDetailAnnotationFragment): MvpPresenter<*>? {
            return delegated.providePresenter()
        }
    }
}
