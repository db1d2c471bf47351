/*
 * Lets Moxy fill EnterEmailToLoginFragment.presenter. The single PresenterField, tagged
 * "presenter" with type EnterEmailToLoginPresenter, takes its instance from the fragment's
 * providePresenter. On binding, the presenter is cast to that type and assigned to the field.
 */
package ru.talsalor.component.authorization.fragments.login.singleapp.enteremail

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `EnterEmailToLoginFragment$$PresentersBinder` : moxy.PresenterBinder<EnterEmailToLoginFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in EnterEmailToLoginFragment>> = mutableListOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<EnterEmailToLoginFragment>("presenter", null, EnterEmailToLoginPresenter::class.java) {
        override fun bind(target: EnterEmailToLoginFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as EnterEmailToLoginPresenter
        }

        override fun providePresenter(delegated: EnterEmailToLoginFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
