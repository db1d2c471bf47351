package ru.talsalor.component.authorization.fragments.login.retail2

/**
 * Sign-in to the retail app.
 */
class RetailLoginPresenter
