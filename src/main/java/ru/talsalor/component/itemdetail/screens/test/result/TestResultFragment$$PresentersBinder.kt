/*
 * Lets Moxy build TestResultFragment's presenter through the fragment's own providePresenter and
 * store it in the fragment's presenter field.
 */
package ru.talsalor.component.itemdetail.screens.test.result

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `TestResultFragment$$PresentersBinder` : moxy.PresenterBinder<TestResultFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in TestResultFragment>> = mutableListOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<TestResultFragment>("presenter", null, TestResultPresenter::class.java) {
        override fun bind(target: TestResultFragment, presenter: MvpPresenter<*>) {
            // The cast fails at run time if providePresenter returns anything other than a
            // TestResultPresenter.
            target.presenter = presenter as TestResultPresenter
        }

        override fun providePresenter(delegated: TestResultFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
