/*
 * Lets Moxy fill ShowcaseFragment's presenter property. The single field binder, tagged
 * "presenter", asks the fragment's providePresenter for an instance and assigns it back after a
 * cast to ShowcasePresenter.
 */
package ru.talsalor.component.showcase

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `ShowcaseFragment$$PresentersBinder` : moxy.PresenterBinder<ShowcaseFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ShowcaseFragment>> = mutableListOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<ShowcaseFragment>("presenter", null, ShowcasePresenter::class.java) {
        override fun bind(target: ShowcaseFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ShowcasePresenter
        }

        override fun providePresenter(delegated: ShowcaseFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
