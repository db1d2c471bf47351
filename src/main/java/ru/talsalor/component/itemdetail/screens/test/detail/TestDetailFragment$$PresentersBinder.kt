/*
 * Lets Moxy build TestDetailFragment's presenter through the fragment's own providePresenter and
 * store it in the fragment's presenter field.
 */
package ru.talsalor.component.itemdetail.screens.test.detail

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `TestDetailFragment$$PresentersBinder` : moxy.PresenterBinder<TestDetailFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in TestDetailFragment>> = mutableListOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<TestDetailFragment>("presenter", null, TestDetailPresenter::class.java) {
        override fun bind(target: TestDetailFragment, presenter: MvpPresenter<*>) {
            // The cast fails at run time if providePresenter returns anything other than a
            // TestDetailPresenter.
            target.presenter = presenter as TestDetailPresenter
        }

        override fun providePresenter(delegated: TestDetailFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
