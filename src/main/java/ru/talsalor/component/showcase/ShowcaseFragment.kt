package ru.talsalor.component.showcase

import ru.talsalor.R
import ru.talsalor.presentation.global.BaseFragment

/**
 * The screen of the showcase tab.
 */
class ShowcaseFragment : BaseFragment() {
    override val layoutRes = R.layout.fragment_showcase
}
