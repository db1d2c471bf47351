package ru.talsalor.component.authorization.fragments.login.corporate

/**
 * Sign-in to a corporate offer.
 */
class CorporateLoginPresenter
