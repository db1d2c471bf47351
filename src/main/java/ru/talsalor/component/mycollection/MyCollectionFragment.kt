package ru.talsalor.component.mycollection

import ru.talsalor.R
import ru.talsalor.presentation.global.BaseFragment

/**
 * The screen of the my-collection tab.
 */
class MyCollectionFragment : BaseFragment() {
    override val layoutRes = R.layout.fragment_my_collection
}
