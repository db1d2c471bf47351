package ru.talsalor.component.userprofile

import ru.talsalor.R
import ru.talsalor.presentation.global.BaseFragment

/**
 * The signed-in user's profile.
 */
class UserProfileFragment : BaseFragment() {
    override val layoutRes = R.layout.fragment_user_profile
}
