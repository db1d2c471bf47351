package ru.talsalor.component.authorization.activity

/**
 * The entry of the SAC build, which starts as the authorization screen does.
 */
class AuthorizationActivityDefault : AuthorizationActivity()
