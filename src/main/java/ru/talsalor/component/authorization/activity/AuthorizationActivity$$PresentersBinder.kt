/*
 * Lets Moxy fill AuthorizationActivity.presenter. Its one PresenterField is tagged "presenter"
 * with type SplashPresenter, and it gets a new instance from the activity's providePresenter. When
 * Moxy binds, the presenter it hands over is cast to SplashPresenter and stored in the field.
 */
package ru.talsalor.component.authorization.activity

import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.talsalor.component.splash.SplashPresenter

class `AuthorizationActivity$$PresentersBinder` : moxy.PresenterBinder<AuthorizationActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in AuthorizationActivity>> =
        mutableListOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<AuthorizationActivity>("presenter", null, SplashPresenter::class.java) {
        override fun bind(target: AuthorizationActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SplashPresenter
        }

        override fun providePresenter(delegated: AuthorizationActivity): MvpPresenter<*> = delegated.providePresenter()
    }
}
