/*
 * Tells Moxy how to fill ReadBookActivity's presenter field. The presenter comes from the
 * activity's providePresenter, and Moxy's instance is cast and assigned to the field.
 */
package ru.talsalor.component.reader.react.readBook

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `ReadBookActivity$$PresentersBinder` : moxy.PresenterBinder<ReadBookActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ReadBookActivity>> =
        mutableListOf(PresenterBinder())

    /**
     * Declares the field named presenter, of type ReadBookPresenter.
     */
    inner class PresenterBinder : PresenterField<ReadBookActivity>("presenter", null, ReadBookPresenter::class.java) {
        override fun bind(target: ReadBookActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ReadBookPresenter
        }

        override fun providePresenter(delegated: ReadBookActivity): MvpPresenter<*> = delegated.providePresenter()
    }
}
