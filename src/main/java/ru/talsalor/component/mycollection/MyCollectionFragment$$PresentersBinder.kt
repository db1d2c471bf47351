/*
 * Tells Moxy that MyCollectionFragment has one presenter field, "presenter". The presenter is
 * obtained from the fragment's providePresenter, and on bind it is cast to MyCollectionPresenter
 * and stored in that field.
 */
package ru.talsalor.component.mycollection

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `MyCollectionFragment$$PresentersBinder` : moxy.PresenterBinder<MyCollectionFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in MyCollectionFragment>> = mutableListOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<MyCollectionFragment>("presenter", null, MyCollectionPresenter::class.java) {
        override fun bind(target: MyCollectionFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MyCollectionPresenter
        }

        override fun providePresenter(delegated: MyCollectionFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
