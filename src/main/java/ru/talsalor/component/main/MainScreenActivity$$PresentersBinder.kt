/*
 * Tells Moxy that MainScreenActivity has one presenter field, "presenter". The presenter is
 * created through the activity's providePresenter and is cast to MainScreenPresenter when Moxy
 * writes it into that field.
 */
package ru.talsalor.component.main

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `MainScreenActivity$$PresentersBinder` : moxy.PresenterBinder<MainScreenActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in MainScreenActivity>> =
        mutableListOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<MainScreenActivity>("presenter", null, MainScreenPresenter::class.java) {
        override fun bind(target: MainScreenActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MainScreenPresenter
        }

        override fun providePresenter(delegated: MainScreenActivity): MvpPresenter<*> = delegated.providePresenter()
    }
}
