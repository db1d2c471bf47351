/*
 * Adds the two setup calls of the test detail screen to BaseMvpView; both use
 * AddToEndSingleStrategy, so only the latest of each is replayed to a newly attached view.
 */
package ru.talsalor.component.itemdetail.screens.test.detail

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.talsalor.presentation.global.BaseMvpView

@StateStrategyType(AddToEndSingleStrategy::class)
interface TestDetailView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun initToolbar(title: String?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun initScreen(testName: String, topTitle: String, imageUrl: String, bottomTitle: String)
}
