package ru.talsalor.component.authorization.fragments.recovery.finish

/**
 * The end of a password recovery.
 */
class RecoveryFinishPresenter
