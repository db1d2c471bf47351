/*
 * Lets Moxy fill UserProfileFragment's presenter property. The single field binder, tagged
 * "presenter", gets an instance from the fragment's providePresenter and assigns it back after a
 * cast to UserProfilePresenter.
 */
package ru.talsalor.component.userprofile

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `UserProfileFragment$$PresentersBinder` : moxy.PresenterBinder<UserProfileFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in UserProfileFragment>> = mutableListOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<UserProfileFragment>("presenter", null, UserProfilePresenter::class.java) {
        override fun bind(target: UserProfileFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as UserProfilePresenter
        }

        override fun providePresenter(delegated: UserProfileFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
