/*
 * Declares the test result screen as a Moxy view: the toolbar title, the filled-in result with its
 * score, description, advice, image and related items, and the no-internet screen. Every method
 * keeps only its latest call in the view state, so a recreated view is shown the same screen
 * again.
 */
package ru.talsalor.component.itemdetail.screens.test.result

import android.text.Spannable
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.presentation.global.BaseMvpView

interface TestResultView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun initToolbar(title: String?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun initScreen(
        testResultSubtitle: String,
        testResultScoreText: Spannable,
        testResultScoreTitle: String,
        testResultDescription: String,
        advice: String,
        imageUrl: String,
        itemModels: List<ItemViewModel>,
        openAllButtonColor: Int
    )

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showInternetNotAvailableScreen(show: Boolean)
}
