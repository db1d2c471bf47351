/*
 * Presenter for the test detail screen: on first attach it fills the toolbar and, when a model was
 * passed, fills the screen content and sends a card-shown analytics event. The start button logs a
 * test-start event and swaps this screen for the test step. Back exits through the router.
 */
package ru.talsalor.component.itemdetail.screens.test.detail

import com.github.terrakok.cicerone.Router

import moxy.InjectViewState

import ru.talsalor.R
import ru.talsalor.Screens
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ItemSubType
import ru.talsalor.domain.common.ItemType
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings
import ru.talsalor.environment.receivers.NetworkStateReceiver
import ru.talsalor.other.item.interfaces.ItemScreenRouter
import ru.talsalor.presentation.global.BasePresenter

@InjectViewState
class TestDetailPresenter(
    private val itemId: Int,
    private val itemModel: ItemViewModel?,
    val itemScreenRouter: ItemScreenRouter,
    private val networkStateReceiver: NetworkStateReceiver,
    val router: Router,
    resourcesRepository: ResourcesRepository,
    analyticsInteractor: AnalyticsInteractor,
    settings: Settings,
) : BasePresenter<TestDetailView>(resourcesRepository, analyticsInteractor, settings) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        val toolbarTitle = resourcesRepository.getString(R.string.card_test_1_top_title)
        viewState.initToolbar(toolbarTitle)

        // Without a model the screen stays unfilled and no event is sent. The widest image wins:
        // widths 320 and 640 pick the 640 URL, and an empty list gives an empty string.
        itemModel?.let { itemModel ->
            viewState.initScreen(
                itemModel.name,
                itemModel.test?.topInfo.orEmpty(),
                itemModel.images.maxByOrNull { it.width }?.url.orEmpty(),
                itemModel.test?.bottomInfo.orEmpty()
            )

            sendItemCardShownAnalyticsEvent()
        }
    }

    fun onStartTestButtonClicked() {
        // This event uses the model's own id, or -1 when there is no model, unlike the card-shown
        // event, which uses itemId.
        val disposable = analyticsInteractor.onTestStarted(
            itemModel?.id ?: -1,
            settings.currentOfferModel?.id ?: -1,
            settings.accountUser?.email ?: ""
        ).subscribe()
        connect(disposable)

        // replaceScreen swaps out this screen, so returning from the test step does not land back
        // here.
        router.replaceScreen(Screens.TestStep(itemId, itemModel))
    }

    fun onBackPressed() {
        router.exit()
    }

    private fun sendItemCardShownAnalyticsEvent() {
        val disposable = analyticsInteractor.onItemCardShown(
            itemId,
            ItemType.TEST.value,
            ItemSubType.FULL.value,
            settings.currentOfferModel?.id ?: -1,
            settings.accountUser?.email.orEmpty()
        ).subscribe()
        connect(disposable)
    }
}
