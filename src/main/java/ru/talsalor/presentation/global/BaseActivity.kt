package ru.talsalor.presentation.global

import moxy.MvpAppCompatActivity

/**
 * An activity whose presenter shows nothing of BaseMvpView itself (its fragments show their own
 * messages, errors and progress).
 */
abstract class BaseActivity : MvpAppCompatActivity(), BaseMvpView {

    override fun showMessage(message: String?) = Unit

    override fun showMessage(resId: Int) = Unit

    override fun showError(errorType: ErrorType, onActivity: Boolean, action: (() -> Unit)?) = Unit

    override fun hideError() = Unit

    override fun showProgress(show: Boolean) = Unit

    override fun hideKeyboard() = Unit

    override fun startKeepingScreenOn() = Unit

    override fun stopKeepingScreenOn() = Unit
}
