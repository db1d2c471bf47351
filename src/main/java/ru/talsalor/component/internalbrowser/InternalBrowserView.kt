/*
 * Adds one setup call to BaseMvpView; AddToEndSingle keeps its latest URL and title for any view
 * that attaches later.
 */
package ru.talsalor.component.internalbrowser

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.talsalor.presentation.global.BaseMvpView

interface InternalBrowserView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun initScreen(url: String, title: String)
}
