package ru.talsalor.component.authorization.activity

/**
 * The authorization screen.
 */
class AuthorizationPresenter
