/*
 * Takes an email for login and hands every user action to the presenter. The presenter updates the
 * screen back through showMessage, initScreen and setLoginButtonEnabled. It is built with the
 * pre-logout flag from the arguments and with an optional callback held in the companion object.
 * initScreen must run before any input arrives, because it attaches every listener: register text,
 * next button, bank button, the keyboard Done action and text changes. In single-app mode it also
 * shows a description with clickable links.
 */
package ru.talsalor.component.authorization.fragments.login.singleapp.enteremail

import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import kotlinx.android.synthetic.main.fragment_login_enter_email.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.parametersOf
import ru.talsalor.R
import ru.talsalor.extension.setVisible
import ru.talsalor.extension.toHtmlSpan
import ru.talsalor.presentation.global.BaseFragment

/*
 * Экран ввода email для входа
 */
class EnterEmailToLoginFragment : BaseFragment(), EnterEmailToLoginView {

    @InjectPresenter
    internal lateinit var presenter: EnterEmailToLoginPresenter

    override val layoutRes: Int = R.layout.fragment_login_enter_email

    @ProvidePresenter
    fun providePresenter() = getDefaultScope().get<EnterEmailToLoginPresenter>{
        // additionalAction is read from the companion, so it is what the last create call stored.
        parametersOf( arguments?.getBoolean(EXTRA_WITH_PRELOGOUT) ?: false, additionalAction )
    }

    /**
     * Gives an empty string when the view or its text is missing, so the presenter never gets
     * null.
     */
    fun getEmail(): String = loginEmailEditText?.text?.toString()?:""

    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        presenter.onBackPressed()
        return true
    }

    override fun showMessage(message: String?) {
        // Runs through postViewAction and sets the error on the input layout, not on the text
        // field.
        postViewAction { loginInputEmail.error = message }
    }

    override fun initScreen(isSingleapp: Boolean) {

        // Adds the debug context menu to the register text and the root layout.
        presenter.debugUtil.initDebugContextMenu(requireContext(), loginRegisterText, login_layout)

        loginRegisterText.setOnClickListener {
            presenter.onRegisterButtonClick()
        }

        loginNextBtn?.setOnClickListener {
            presenter.onNextButtonClick(getEmail())
        }

        loginBankBtn?.setOnClickListener { presenter.onBankButtonClick() }

        loginEmailEditText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.onNextButtonClick(getEmail())
                true
            } else {
                false
            }
        }

        loginEmailEditText?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Sends the whole current text, not just the change, on every edit; a null
                // sequence becomes an empty string.
                presenter.onEmailChanged(s?.toString()?:"")
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // Outside single-app mode the description keeps the visibility set in the layout.
        if (isSingleapp) {
            login_singleapp_description.setVisible(true)
            // Turns the HTML string into spans; LinkMovementMethod makes the links in it
            // clickable.
            val text = getString(R.string.login_2_bottom_singleapp_description).toHtmlSpan()
            login_singleapp_description?.run {
                setText(text)
                movementMethod = LinkMovementMethod.getInstance()
            }
        }

    }

    override fun setLoginButtonEnabled(enable: Boolean) {
        postViewAction { loginNextBtn.isEnabled = enable }
    }

    companion object {

        const val EXTRA_WITH_PRELOGOUT = "extra_with_prelogout"

        /**
         * Sits in the companion, so every instance shares it and it outlives any one fragment
         * until create replaces it.
         */
        private var additionalAction: (() -> Unit)? = null

        fun create(withPreLogout: Boolean, additionalAction: (() -> Unit)? = null) =
            EnterEmailToLoginFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_WITH_PRELOGOUT, withPreLogout)
                }
                // A null argument clears the action an earlier screen stored.
                this@Companion.additionalAction = additionalAction
            }
    }
}
