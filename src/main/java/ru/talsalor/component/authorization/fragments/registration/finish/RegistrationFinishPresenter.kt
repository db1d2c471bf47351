package ru.talsalor.component.authorization.fragments.registration.finish

/**
 * The end of a registration.
 */
class RegistrationFinishPresenter
