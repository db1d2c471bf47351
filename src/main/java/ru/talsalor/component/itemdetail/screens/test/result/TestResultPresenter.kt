/*
 * On first attach it sets the toolbar title and sends the user's answers for this test to the
 * server. It then shows the returned score, title, description, advice, image and recommended
 * items, and reports the score to analytics. The request runs on the io scheduler and its outcome
 * is handled on the main thread. A failed request only logs and sets the no-internet screen from
 * the current network state. Later clicks open a recommended item or its card, list all
 * recommendations, restart the test in place of this screen, or leave it. Item clicks and results
 * carry the current offer id and account e-mail.
 */
package ru.talsalor.component.itemdetail.screens.test.result

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.github.terrakok.cicerone.Router
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import moxy.InjectViewState
import ru.talsalor.R
import ru.talsalor.Screens
import ru.talsalor.data.model.net.AnswerData
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.domain.usecases.items.interfaces.RequestTestResultsUseCase
import ru.talsalor.environment.Settings
import ru.talsalor.environment.receivers.NetworkStateReceiver
import ru.talsalor.other.item.interfaces.ItemScreenRouter
import ru.talsalor.other.util.DebugUtil
import ru.talsalor.presentation.global.BasePresenter

/**
 * The result of a test: the server's score of the answers, its verdict and the items it
 * recommends.
 */
@InjectViewState
class TestResultPresenter(
    private val itemId: Int,
    private val itemModel: ItemViewModel?,
    private val answers: List<AnswerData>,
    private val requestTestResultsUseCase: RequestTestResultsUseCase,
    private val itemScreenRouter: ItemScreenRouter,
    private val networkStateReceiver: NetworkStateReceiver,
    private val router: Router,
    resourcesRepository: ResourcesRepository,
    analyticsInteractor: AnalyticsInteractor,
    settings: Settings
) : BasePresenter<TestResultView>(resourcesRepository, analyticsInteractor, settings) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initToolbar(resourcesRepository.getString(R.string.card_test_1_top_title))
        // This runs once per presenter because it sits in onFirstViewAttach; a failed request is
        // not retried here.
        requestTestResultsUseCase.execute(itemId, answers)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                viewState.showInternetNotAvailableScreen(false)
                // For example, score 7 and maxScore 10 give "7 / 10", which is formatted into the
                // score string and then colored.
                val score = "${result.score} / ${result.maxScore}"
                val scoreText = SpannableString(resourcesRepository.getString(R.string.card_test_3_score).format(score))
                // indexOf finds where the score landed in the formatted text. If the resource text
                // does not contain it, -1 skips the span and the text stays uncolored.
                scoreText.indexOf(score).takeIf { it >= 0 }?.let {
                    // The span covers exactly the score; for example, found at 6 with length 6, it
                    // spans 6 to 12. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
                    // outside the color.
                    scoreText.setSpan(ForegroundColorSpan(accentColor), it, it + score.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // A missing item model gives an empty name, and a result with no images gives an
                // empty image URL.
                viewState.initScreen(
                    itemModel?.name.orEmpty(), scoreText, result.title, result.description, result.advice,
                    result.images.maxByOrNull { it.width }?.url.orEmpty(), result.items, accentColor
                )
                // Sent only after the screen is filled. offerId and email fall back to -1 and an
                // empty string when the settings hold no offer or account user.
                analyticsInteractor.onUserGetTestResults(itemId, offerId(), email(), result.score).subscribe().connect()
            }, { error ->
                DebugUtil.printStackTrace(error)
                // The no-internet screen shows only when the device reports no connection; any
                // other failure just logs and hides it.
                viewState.showInternetNotAvailableScreen(!networkStateReceiver.isInternetAvailable())
            }).connect()
    }

    fun onItemClick(itemModel: ItemViewModel, openItem: Boolean) {
        // Logged on every click before navigating, whether the click opens the item or its card.
        analyticsInteractor.onItemClickedInTestResultSlider(itemId, itemModel.id, offerId(), email()).subscribe().connect()
        // When openItem is true, the item itself opens. Otherwise its card is shown on this
        // router, with false and the clicked model passed along.
        if (openItem) itemScreenRouter.openItem(itemModel)
        else itemScreenRouter.showItemCard(router, itemModel.id, itemModel.type, itemModel.subType, false, itemModel)
    }

    /** "Open all": the recommended items as a list under the advice. */
    fun onOpenAllClick(advice: String, items: List<ItemViewModel>) {
        // The advice becomes the list's title, and the recommended items are handed over with the
        // screen.
        router.navigateTo(Screens.ItemsList(contentType = ContentType.ITEMS_IN_TEST_RESULT, categoryName = advice, items = items))
    }

    /** Takes the test again from its first question. */
    fun onTryAgainButtonClicked() {
        // replaceScreen swaps this result screen for the test's first step, so going back from the
        // retake does not return here.
        router.replaceScreen(Screens.TestStep(itemId, itemModel))
    }

    fun onBackPressed() {
        // exit leaves the result screen through the router.
        router.exit()
    }

    /**
     * -1 marks that the settings hold no current offer.
     */
    private fun offerId() = settings.currentOfferModel?.id ?: -1

    private fun email() = settings.accountUser?.email.orEmpty()
}
