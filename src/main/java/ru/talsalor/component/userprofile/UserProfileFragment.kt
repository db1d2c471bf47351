/*
 * Shows the signed-in user's profile and sends logout and restore-purchases taps to
 * UserProfilePresenter, which comes from the Koin default scope. showUser sets the name and email
 * inside postViewAction. The avatar is loaded only for a non-empty URL, so an empty URL leaves the
 * current image as it is.
 */
package ru.talsalor.component.userprofile

import android.os.Bundle
import android.view.View
import kotlinx.android.synthetic.main.fragment_user_profile.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.android.ext.android.getDefaultScope
import ru.talsalor.R
import ru.talsalor.extension.load
import ru.talsalor.presentation.global.BaseFragment

/**
 * The signed-in user's profile.
 */
class UserProfileFragment : BaseFragment(), UserProfileView {

    @InjectPresenter
    internal lateinit var presenter: UserProfilePresenter

    override val layoutRes = R.layout.fragment_user_profile

    @ProvidePresenter
    fun providePresenter(): UserProfilePresenter = getDefaultScope().get()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        profile_logout_button.setOnClickListener { presenter.onLogoutButtonClick() }
        profile_restore_purchases_button.setOnClickListener { presenter.onRestorePurchasesButtonClick() }
    }

    override fun showUser(name: String, email: String, iconUrl: String) {
        postViewAction {
            profile_name.text = name
            profile_email.text = email
            if (iconUrl.isNotEmpty()) profile_avatar.load(iconUrl, fragmentTag)
        }
    }
}
