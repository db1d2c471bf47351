/*
 * Tells Moxy how to fill CategoriesFragment.presenter. The fragment's own providePresenter builds
 * the instance, and bind stores it in the field as a CategoriesPresenter.
 */
package ru.talsalor.component.categories

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `CategoriesFragment$$PresentersBinder` : moxy.PresenterBinder<CategoriesFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in CategoriesFragment>> =
        mutableListOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<CategoriesFragment>("presenter", null, CategoriesPresenter::class.java) {
        override fun bind(target: CategoriesFragment, presenter: MvpPresenter<*>) {
            // The cast throws if anything other than a CategoriesPresenter is passed in.
            target.presenter = presenter as CategoriesPresenter
        }

        override fun providePresenter(delegated: CategoriesFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
