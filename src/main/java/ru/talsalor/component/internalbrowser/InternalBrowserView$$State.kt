/*
 * Records initScreen through the base class's command helper under AddToEndSingleStrategy, so only
 * the newest initScreen call is kept for replay.
 */
package ru.talsalor.component.internalbrowser

import moxy.viewstate.strategy.AddToEndSingleStrategy
import ru.talsalor.presentation.global.BaseMvpViewState

class `InternalBrowserView$$State` : BaseMvpViewState<InternalBrowserView>(), InternalBrowserView {
    override fun initScreen(url: String, title: String) =
        command("initScreen", AddToEndSingleStrategy::class.java) { it.initScreen(url, title) }
}
