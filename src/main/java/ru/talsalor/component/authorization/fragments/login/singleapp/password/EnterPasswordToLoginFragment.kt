/*
 * The password screen of the sign-in flow. create puts the e-mail into the fragment's arguments,
 * and providePresenter reads it back and passes it to a presenter built by Koin. The button sends
 * the typed password to that presenter, and messages from the presenter appear as the input's
 * error.
 */
package ru.talsalor.component.authorization.fragments.login.singleapp.password

import android.os.Bundle
import android.view.View
import kotlinx.android.synthetic.main.fragment_login_enter_password.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.parametersOf
import ru.talsalor.R
import ru.talsalor.presentation.global.BaseFragment

/*
 * Экран ввода пароля для входа
 */
class EnterPasswordToLoginFragment : BaseFragment(), EnterPasswordToLoginView {

    @InjectPresenter
    internal lateinit var presenter: EnterPasswordToLoginPresenter

    override val layoutRes: Int = R.layout.fragment_login_enter_password

    @ProvidePresenter
    fun providePresenter() = getDefaultScope().get<EnterPasswordToLoginPresenter> {
        // If the arguments or the key are missing, the email is "".
        parametersOf(arguments?.getString(EXTRA_EMAIL).orEmpty())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null text becomes "", so an empty password is still sent to the presenter.
        passwordLoginBtn.setOnClickListener { presenter.onLoginButtonClick(passwordEditText.text?.toString().orEmpty()) }
    }

    /** Shown under the password field. */
    override fun showMessage(message: String?) {
        // A null message, which the presenter sends before each attempt, clears the previous
        // error.
        postViewAction { passwordInput.error = message }
    }

    companion object {

        const val EXTRA_EMAIL = "extra_email"

        fun create(email: String) = EnterPasswordToLoginFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_EMAIL, email) }
        }
    }
}
