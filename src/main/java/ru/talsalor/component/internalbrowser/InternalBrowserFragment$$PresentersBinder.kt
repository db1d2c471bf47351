/*
 * Lets Moxy create the browser fragment's presenter through the fragment's providePresenter and
 * write it into its presenter field. The list holds one field, so the fragment gets exactly one
 * presenter.
 */
package ru.talsalor.component.internalbrowser

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `InternalBrowserFragment$$PresentersBinder` : moxy.PresenterBinder<InternalBrowserFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in InternalBrowserFragment>> = mutableListOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<InternalBrowserFragment>("presenter", null, InternalBrowserPresenter::class.java) {
        override fun bind(target: InternalBrowserFragment, presenter: MvpPresenter<*>) {
            // The cast fails at run time if the presenter is not an InternalBrowserPresenter.
            target.presenter = presenter as InternalBrowserPresenter
        }

        override fun providePresenter(delegated: InternalBrowserFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
