/*
 * Records each TestResultView call as a Moxy command tagged with the method's name, so the
 * presenter can call the view while none is attached and the call is replayed to a view that
 * attaches later. All three commands use AddToEndSingleStrategy: a new call of a method replaces
 * its earlier one in the kept state, so a reattached view gets only the latest toolbar, screen and
 * no-internet state.
 */
package ru.talsalor.component.itemdetail.screens.test.result

import android.text.Spannable
import moxy.viewstate.strategy.AddToEndSingleStrategy
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.presentation.global.BaseMvpViewState

class `TestResultView$$State` : BaseMvpViewState<TestResultView>(), TestResultView {

    override fun initToolbar(title: String?) =
        command("initToolbar", AddToEndSingleStrategy::class.java) { it.initToolbar(title) }

    override fun initScreen(
        testResultSubtitle: String,
        testResultScoreText: Spannable,
        testResultScoreTitle: String,
        testResultDescription: String,
        advice: String,
        imageUrl: String,
        itemModels: List<ItemViewModel>,
        openAllButtonColor: Int
    ) = command("initScreen", AddToEndSingleStrategy::class.java) {
        it.initScreen(testResultSubtitle, testResultScoreText, testResultScoreTitle, testResultDescription, advice,
            imageUrl, itemModels, openAllButtonColor)
    }

    override fun showInternetNotAvailableScreen(show: Boolean) =
        command("showInternetNotAvailableScreen", AddToEndSingleStrategy::class.java) { it.showInternetNotAvailableScreen(show) }
}
