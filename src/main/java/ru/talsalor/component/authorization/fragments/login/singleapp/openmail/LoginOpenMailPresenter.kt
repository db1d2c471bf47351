package ru.talsalor.component.authorization.fragments.login.singleapp.openmail

/**
 * The sign-in link sent by mail.
 */
class LoginOpenMailPresenter
