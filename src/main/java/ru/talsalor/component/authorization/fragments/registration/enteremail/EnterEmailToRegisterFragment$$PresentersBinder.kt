/*
 * Lets Moxy fill EnterEmailToRegisterFragment.presenter. The one PresenterField, tagged
 * "presenter" with type EnterEmailToRegisterPresenter, obtains the instance from the fragment's
 * providePresenter. When Moxy binds, the presenter it hands over is cast to that type and written
 * into the field.
 */
package ru.talsalor.component.authorization.fragments.registration.enteremail

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `EnterEmailToRegisterFragment$$PresentersBinder` : moxy.PresenterBinder<EnterEmailToRegisterFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in EnterEmailToRegisterFragment>> = mutableListOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<EnterEmailToRegisterFragment>("presenter", null, EnterEmailToRegisterPresenter::class.java) {
        override fun bind(target: EnterEmailToRegisterFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as EnterEmailToRegisterPresenter
        }

        override fun providePresenter(delegated: EnterEmailToRegisterFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
