package ru.talsalor.component.search

import ru.talsalor.R
import ru.talsalor.presentation.global.BaseFragment

/**
 * The screen of the search tab.
 */
class SearchFragment : BaseFragment() {
    override val layoutRes = R.layout.fragment_search
}
