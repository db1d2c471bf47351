/*
 * Lets Moxy create and inject the presenter of TestStepFragment. Its one field binder, tagged
 * "presenter", gets a new TestStepPresenter from the fragment's providePresenter and assigns it to
 * the fragment's presenter field.
 */
package ru.talsalor.component.itemdetail.screens.test.step

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `TestStepFragment$$PresentersBinder` : moxy.PresenterBinder<TestStepFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in TestStepFragment>> = mutableListOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<TestStepFragment>("presenter", null, TestStepPresenter::class.java) {
        override fun bind(target: TestStepFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as TestStepPresenter
        }

        override fun providePresenter(delegated: TestStepFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
