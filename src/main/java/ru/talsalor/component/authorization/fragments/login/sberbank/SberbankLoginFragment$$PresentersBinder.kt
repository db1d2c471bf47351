/*
 * Lets Moxy fill the presenter field of the bank sign-in fragment. The one PresenterField, tagged
 * "presenter", gets its instance from the fragment's providePresenter. On binding, the presenter
 * is cast to the bank sign-in presenter type and stored in the field.
 */
package ru.talsalor.component.authorization.fragments.login.sberbank

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `SberbankLoginFragment$$PresentersBinder` : moxy.PresenterBinder<SberbankLoginFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in SberbankLoginFragment>> = mutableListOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<SberbankLoginFragment>("presenter", null, SberbankLoginPresenter::class.java) {
        override fun bind(target: SberbankLoginFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SberbankLoginPresenter
        }

        override fun providePresenter(delegated: SberbankLoginFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
