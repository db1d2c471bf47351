/*
 * Lets Moxy fill EnterPasswordToLoginFragment.presenter. The one PresenterField, tagged
 * "presenter" with type EnterPasswordToLoginPresenter, obtains its instance from the fragment's
 * providePresenter. When binding, it casts the presenter it is given to that type and stores it in
 * the field.
 */
package ru.talsalor.component.authorization.fragments.login.singleapp.password

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `EnterPasswordToLoginFragment$$PresentersBinder` : moxy.PresenterBinder<EnterPasswordToLoginFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in EnterPasswordToLoginFragment>> = mutableListOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<EnterPasswordToLoginFragment>("presenter", null, EnterPasswordToLoginPresenter::class.java) {
        override fun bind(target: EnterPasswordToLoginFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as EnterPasswordToLoginPresenter
        }

        override fun providePresenter(delegated: EnterPasswordToLoginFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
