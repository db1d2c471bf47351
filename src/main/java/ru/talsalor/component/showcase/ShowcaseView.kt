/*
 * Declares the showcase screen's view calls and, through annotations, how the view state keeps
 * each call for a view that attaches later. AddToEndSingleStrategy is the interface default, and
 * method annotations override it: updateGroup keeps every call, while showNextBanner runs once.
 */
package ru.talsalor.component.showcase

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.talsalor.data.model.presentation.AbstractGroupModel
import ru.talsalor.presentation.global.BaseMvpView

@StateStrategyType(AddToEndSingleStrategy::class)
interface ShowcaseView : BaseMvpView {

    @StateStrategyType(AddToEndStrategy::class)
    fun updateGroup(abstractGroupModel: AbstractGroupModel)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideBannerViewPager()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRefreshProgress(visible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showInternetNotAvailableScreen(show: Boolean)

    /**
     * Replaced by command, not by itemId: only the last call for any item is replayed.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showDownloadProgress(itemId: Int, progress: Float, progressType: String)

    /**
     * A pending banner advance runs once on the next attach and is then dropped, so later
     * reattaches do not advance the banner again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showNextBanner()
}
