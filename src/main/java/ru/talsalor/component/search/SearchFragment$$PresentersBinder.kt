/*
 * Tells Moxy how to fill SearchFragment's presenter field. The presenter comes from the fragment's
 * providePresenter, and Moxy's instance is cast and assigned to the field.
 */
package ru.talsalor.component.search

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `SearchFragment$$PresentersBinder` : moxy.PresenterBinder<SearchFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in SearchFragment>> = mutableListOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<SearchFragment>("presenter", null, SearchPresenter::class.java) {
        override fun bind(target: SearchFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SearchPresenter
        }

        override fun providePresenter(delegated: SearchFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
