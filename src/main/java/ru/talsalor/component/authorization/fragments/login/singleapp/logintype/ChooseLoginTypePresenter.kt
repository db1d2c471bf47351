package ru.talsalor.component.authorization.fragments.login.singleapp.logintype

/**
 * The choice of a way to sign in.
 */
class ChooseLoginTypePresenter
