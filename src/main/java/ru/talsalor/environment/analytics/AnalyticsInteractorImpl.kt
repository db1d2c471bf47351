/*
 * Fans every analytics event the app raises out to each registered AnalyticEventListener,
 * returning a cold Completable per event. Each public method maps its call to an AppEvents
 * constant plus an optional parameter map and passes both to logEvent, which walks the listener
 * list on the io scheduler and calls onLogEvent on every entry. The only shared state is the
 * listener list, filled with two listeners in the constructor and extendable through
 * registerForEvents. Nothing is sent until the returned Completable is subscribed, and listener
 * failures are swallowed, so callers never see an error.
 */
package ru.talsalor.environment.analytics

import android.content.Context
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.toObservable
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.environment.Settings
import ru.talsalor.environment.offer.interfaces.SingleCorporateOfferDetails

/**
 * The constructor registers its two built-in listeners immediately. The context, settings and
 * offer details are passed to those listeners, and settings is also kept here for identify in
 * onShowcaseStarted.
 */
class AnalyticsInteractorImpl(
    context: Context,
    val settings: Settings,
    singleCorporateOfferDetails: SingleCorporateOfferDetails
) : AnalyticsInteractor {

    /**
     * Read by logEvent and identify only when their Completable is subscribed, not when it is
     * created. A listener registered between those two moments still receives the event.
     */
    private val listeners: MutableList<AnalyticEventListener> = mutableListOf()

    /**
     * Both listeners are registered during construction, so every event method has at least these
     * two receivers from the first call onward.
     */
    init {
        registerForEvents(YandexUtils(context, settings, singleCorporateOfferDetails))
        registerForEvents(FirebaseUtils(context, settings, singleCorporateOfferDetails))
    }

    /**
     * Duplicates are rejected through contains, which relies on the listener's equals. Registering
     * the same instance twice leaves one entry, so it gets each event once.
     */
    override fun registerForEvents(listener: AnalyticEventListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun onRegistrationSuccessEvent(login: String): Completable =
        logEvent(AppEvents.REGISTER_SUCCESS)

    override fun onRegistrationButtonTappedAtLoginScreen(): Completable =
        logEvent(AppEvents.REGISTRATION_BUTTON_TAPPED_FROM_LOGIN)

    override fun onRegistrationButtonTappedAtRegistrationScreen(): Completable =
        logEvent(AppEvents.REGISTRATION_BUTTON_TAPPED_FROM_REGISTRATION)

    override fun onForgotPasswordTapped(): Completable =
        logEvent(AppEvents.RECOVERY_FORGOT_PASSWORD_TAPPED)

    override fun onResetPasswordTapped(): Completable =
        logEvent(AppEvents.RECOVERY_RESET_PASSWORD_TAPPED)

    override fun onChangePasswordTapped(): Completable =
        logEvent(AppEvents.RECOVERY_CHANGE_PASSWORD_TAPPED)

    override fun onChangePasswordSuccess(): Completable =
        logEvent(AppEvents.RECOVERY_CHANGE_PASSWORD_SUCCESS)

    /**
     * identify must finish for all listeners before andThen subscribes the event. Every listener
     * therefore sees the identity before SHOWCASE_STARTED. If there is no account user or no
     * email, null is passed through as the identity.
     */
    override fun onShowcaseStarted(): Completable =
        identify(settings.accountUser?.email).andThen(logEvent(AppEvents.SHOWCASE_STARTED))

    /**
     * The itemId value stays an Int inside the map, so listeners receive mixed value types (Int
     * and String) under string keys. The same shape is used by the download, read and listen
     * methods below.
     */
    override fun onAddToWishlistButtonClicked(itemId: Int, itemType: String, itemName: String): Completable =
        logEvent(AppEvents.ITEM_ADD_TO_WISHLIST_BUTTON_CLICKED, hashMapOf(
            "itemID" to itemId,
            "itemType" to itemType,
            "itemName" to itemName
        ))

    override fun onDownloadButtonClicked(itemId: Int, itemType: String, itemName: String): Completable =
        logEvent(AppEvents.ITEM_DOWNLOAD_BUTTON_CLICKED, hashMapOf(
            "itemID" to itemId,
            "itemType" to itemType,
            "itemName" to itemName
        ))

    override fun onReadBookButtonClicked(itemId: Int, itemType: String, itemName: String): Completable =
        logEvent(AppEvents.ITEM_READ_BOOK_BUTTON_CLICKED, hashMapOf(
            "itemID" to itemId,
            "itemType" to itemType,
            "itemName" to itemName
        ))

    override fun onListenBookButtonClicked(itemId: Int, itemType: String, itemName: String): Completable =
        logEvent(AppEvents.ITEM_LISTEN_BOOK_BUTTON_CLICKED, hashMapOf(
            "itemID" to itemId,
            "itemType" to itemType,
            "itemName" to itemName
        ))

    /**
     * The when expression covers every CourseStartClick constant and yields one pair for a
     * single-entry map. For example, FIRST_TIME produces {"from": "startLearning"}. Because the
     * when is used as a value, adding a constant without a branch fails to compile.
     */
    override fun onStartCourseButtonClicked(from: CourseStartClick): Completable {
        return logEvent(
            AppEvents.COURSE_START_BUTTON_CLICKED,
            hashMapOf(
                when (from) {
                    CourseStartClick.FROM_VIDEO -> "from" to "videoList"
                    CourseStartClick.FIRST_TIME -> "from" to "startLearning"
                    CourseStartClick.CONTINUE -> "from" to "continueLearning"
                }
            )
        )
    }

    /**
     * The position string is forwarded as given, next to an action pair chosen by the when. For
     * example, position "12" with PAUSE produces {"videoPosition": "12", "action": "pause"}.
     */
    override fun onCoursePlayerAction(position: String, action: CoursePlayerAction): Completable {
        return logEvent(
            AppEvents.COURSE_PLAYER_USAGE_ACTION,
            hashMapOf(
                "videoPosition" to position,
                when (action) {
                    CoursePlayerAction.PLAY -> "action" to "play"
                    CoursePlayerAction.PAUSE -> "action" to "pause"
                    CoursePlayerAction.EXIT -> "action" to "exit"
                    CoursePlayerAction.AUTOPLAY -> "action" to "autoplay"
                }
            )
        )
    }

    /**
     * Each origin selects its own AppEvents constant instead of sending the origin as a parameter.
     * The rating argument is read only in the FROM_VOTE branch and ignored for every other origin.
     */
    override fun onSupportClick(from: SupportClick, rating: Int?): Completable = when (from) {
        SupportClick.FROM_AUTHORIZATION -> logEvent(AppEvents.SUPPORT_CLICK_FROM_AUTHORIZATION)
        SupportClick.FROM_REGISTRATION -> logEvent(AppEvents.SUPPORT_CLICK_FROM_REGISTRATION)
        SupportClick.FROM_PASSWORD_RECOVERY -> logEvent(AppEvents.SUPPORT_CLICK_FROM_PASSWORD_RECOVERY)
        SupportClick.FROM_PROFILE -> logEvent(AppEvents.SUPPORT_CLICK_FROM_PROFILE)
        // The rating is sent as a string, with null mapped to an empty string. For example, rating
        // 4 produces {"rating": "4"}, and a null rating produces {"rating": ""}.
        SupportClick.FROM_VOTE -> logEvent(AppEvents.SUPPORT_CLICK_FROM_VOTE, hashMapOf("rating" to (rating?.toString() ?: "")))
    }

    /**
     * Mirrors onSupportClick with a separate set of constants for the send-message step. No rating
     * is attached, not even for FROM_VOTE.
     */
    override fun onSendMessageSupportClick(from: SupportClick): Completable = when (from) {
        SupportClick.FROM_AUTHORIZATION -> logEvent(AppEvents.SUPPORT_SEND_MESSAGE_FROM_AUTHORIZATION)
        SupportClick.FROM_REGISTRATION -> logEvent(AppEvents.SUPPORT_SEND_MESSAGE_FROM_REGISTRATION)
        SupportClick.FROM_PASSWORD_RECOVERY -> logEvent(AppEvents.SUPPORT_SEND_MESSAGE_FROM_PASSWORD_RECOVERY)
        SupportClick.FROM_PROFILE -> logEvent(AppEvents.SUPPORT_SEND_MESSAGE_FROM_PROFILE)
        SupportClick.FROM_VOTE -> logEvent(AppEvents.SUPPORT_SEND_MESSAGE_FROM_VOTE_WINDOW)
    }

    override fun onSuccessLogin(): Completable = logEvent(AppEvents.SHOWCASE_AFTER_AUTHORIZATION)

    override fun onCategoryClick(from: CategoryClick, id: Int): Completable {
        // The explicit HashMap<String, Any> type is needed. Without it, hashMapOf would infer
        // HashMap<String, Int>, which is not accepted where logEvent expects HashMap<String, Any>,
        // because HashMap is invariant in its value type.
        val params: HashMap<String, Any> = hashMapOf("category_id" to id)
        return when (from) {
            CategoryClick.FROM_BANNER -> logEvent(AppEvents.CATEGORY_CLICK_FROM_BANNER, params)
            CategoryClick.FROM_CATALOG -> logEvent(AppEvents.CATEGORY_CLICK_FROM_CATALOG, params)
        }
    }

    /**
     * All four game events send the same three keys: itemURL, offerID and userID. Only the event
     * constant differs.
     */
    override fun onGameClickedInShowcaseSlider(gameUrl: String, offerId: Int, userId: String): Completable =
        logEvent(
            AppEvents.GAME_CLICKED_IN_SHOWCASE_SLIDER,
            hashMapOf("itemURL" to gameUrl, "offerID" to offerId, "userID" to userId)
        )

    override fun onGamePageOpened(gameUrl: String, offerId: Int, userId: String): Completable =
        logEvent(
            AppEvents.GAME_PAGE_OPENED,
            hashMapOf("itemURL" to gameUrl, "offerID" to offerId, "userID" to userId)
        )

    override fun onCloseGameButtonClicked(gameUrl: String, offerId: Int, userId: String): Completable =
        logEvent(
            AppEvents.GAME_CLOSE_BUTTON_CLICKED,
            hashMapOf("itemURL" to gameUrl, "offerID" to offerId, "userID" to userId)
        )

    override fun onSpendFifteenSecondsInGame(gameUrl: String, offerId: Int, userId: String): Completable =
        logEvent(
            AppEvents.GAME_SPEND_FIFTEEN_SECONDS_IN_GAME,
            hashMapOf("itemURL" to gameUrl, "offerID" to offerId, "userID" to userId)
        )

    /**
     * The test events share the keys testID, offerID and userID. onUserGetTestResults adds score,
     * and the result-slider event adds itemID.
     */
    override fun onTestClickedInShowcaseSlider(testId: Int, offerId: Int, userId: String): Completable =
        logEvent(
            AppEvents.TEST_CLICKED_IN_SHOWCASE_SLIDER,
            hashMapOf("testID" to testId, "offerID" to offerId, "userID" to userId)
        )

    override fun onTestStarted(testId: Int, offerId: Int, userId: String): Completable =
        logEvent(
            AppEvents.TEST_STARTED,
            hashMapOf("testID" to testId, "offerID" to offerId, "userID" to userId)
        )

    override fun onUserViewedTestQuestion(testId: Int, offerId: Int, userId: String): Completable =
        logEvent(
            AppEvents.USER_VIEWED_TEST_QUESTION,
            hashMapOf("testID" to testId, "offerID" to offerId, "userID" to userId)
        )

    override fun onUserGetTestResults(testId: Int, offerId: Int, userId: String, score: Int): Completable =
        logEvent(
            AppEvents.USER_GET_TEST_RESULTS,
            hashMapOf("testID" to testId, "offerID" to offerId, "userID" to userId, "score" to score)
        )

    override fun onItemClickedInTestResultSlider(testId: Int, itemId: Int, offerId: Int, userId: String): Completable =
        logEvent(
            AppEvents.ITEM_CLICKED_IN_TEST_RESULT_SLIDER,
            hashMapOf("testID" to testId, "itemID" to itemId, "offerID" to offerId, "userID" to userId)
        )

    /**
     * One parameter map is built once and sent under an event chosen by the error type. The when
     * is exhaustive over AnalyticErrorType, so each of its three constants has its own event.
     */
    override fun onAuthError(errorCode: Int, errorMessage: String, type: AnalyticErrorType): Completable {
        val params: HashMap<String, Any> = hashMapOf("http\u0421ode" to errorCode, "message" to errorMessage)
        return when (type) {
            AnalyticErrorType.REGISTRATION -> logEvent(AppEvents.ERROR_REGISTRATION, params)
            AnalyticErrorType.LOGIN -> logEvent(AppEvents.ERROR_LOGIN, params)
            AnalyticErrorType.PASSWORD_RECOVERY -> logEvent(AppEvents.ERROR_PASSWORD_RECOVERY, params)
        }
    }

    /**
     * The screen-shown methods from here down to the password-recovery screens carry no
     * parameters. They use logEvent's default, which is a fresh empty map on each call.
     */
    override fun onAuthFirstScreenShown(): Completable = logEvent(AppEvents.AUTH_FIRST_SCREEN)

    override fun onAuthSelectLoginMethodScreenShown(): Completable = logEvent(AppEvents.AUTH_SELECT_LOGIN_METHOD_SCREEN)

    override fun onAuthEnterPasswordScreenShown(): Completable = logEvent(AppEvents.AUTH_ENTER_PASSWORD_SCREEN)

    override fun onAuthByPasswordOffersListScreenShown(): Completable = logEvent(AppEvents.AUTH_BY_PASS_OFFERS_LIST_SCREEN)

    override fun onAuthByMagicLinkOffersListScreenShown(): Completable = logEvent(AppEvents.AUTH_BY_MAGIC_OFFERS_LIST_SCREEN)

    override fun onAuthByMagicLinkCheckEmailScreenShown(): Completable = logEvent(AppEvents.AUTH_BY_MAGIC_CHECK_EMAIL_SCREEN)

    override fun onAuthEmailConfirmationScreenShown(): Completable = logEvent(AppEvents.AUTH_CONFIRMATION_MESSAGE_SCREEN)

    override fun onRegistrationChooseMethodScreenShown(): Completable =
        logEvent(AppEvents.REGISTRATION_CHOOSE_METHOD_SCREEN)

    override fun onRegistrationChooseMethodHelpScreenShown(): Completable =
        logEvent(AppEvents.REGISTRATION_CHOOSE_METHOD_HELP_SCREEN)

    override fun onRegistrationNoAccountsAvailableHelpScreenShown(): Completable =
        logEvent(AppEvents.REGISTRATION_NO_ACCOUNTS_HELP_SCREEN)

    override fun onRegistrationNoAccountsAvailableHelpSupportClick(): Completable =
        logEvent(AppEvents.REGISTRATION_NO_ACCOUNTS_HELP_SUPPORT_CLICKED)

    override fun onRegistrationCodeIncorrectHelpScreenShown(): Completable =
        logEvent(AppEvents.REGISTRATION_BY_CODE_INCORRECT_CODE_HELP_SCREEN)

    override fun onRegistrationCodeIncorrectHelpSupportClick(): Completable =
        logEvent(AppEvents.REGISTRATION_BY_CODE_INCORRECT_CODE_HELP_SUPPORT_CLICKED)

    override fun onRegistrationByEmailEnterEmailScreenShown(): Completable =
        logEvent(AppEvents.REGISTRATION_BY_EMAIL_ENTER_EMAIL_SCREEN)

    override fun onRegistrationByEmailEnterPasswordScreenShown(): Completable =
        logEvent(AppEvents.REGISTRATION_BY_EMAIL_ENTER_PASSWORD_SCREEN)

    override fun onRegistrationByEmailOffersListScreenShown(): Completable =
        logEvent(AppEvents.REGISTRATION_BY_EMAIL_OFFERS_LIST_SCREEN)

    override fun onRegistrationByEmailEmailConfirmationScreenShown(): Completable =
        logEvent(AppEvents.REGISTRATION_BY_EMAIL_CONFIRMATION_MESSAGE_SCREEN)

    override fun onRegistrationByCodeEnterCodeScreenShown(): Completable =
        logEvent(AppEvents.REGISTRATION_BY_CODE_ENTER_CODE_SCREEN)

    override fun onRegistrationByCodeEnterEmailScreenShown(): Completable =
        logEvent(AppEvents.REGISTRATION_BY_CODE_ENTER_EMAIL_SCREEN)

    override fun onRegistrationByCodeEnterPasswordScreenShown(): Completable =
        logEvent(AppEvents.REGISTRATION_BY_CODE_ENTER_PASSWORD_SCREEN)

    override fun onRegistrationByCodeEmailConfirmationScreenShown(): Completable =
        logEvent(AppEvents.REGISTRATION_BY_CODE_CONFIRMATION_MESSAGE_SCREEN)

    override fun onPasswordRecoveryOffersListScreenShown(): Completable =
        logEvent(AppEvents.PASSWORD_RECOVERY_OFFERS_LIST_SCREEN)

    override fun onPasswordRecoveryUserEmailScreenShown(): Completable =
        logEvent(AppEvents.PASSWORD_RECOVERY_ENTER_EMAIL_SCREEN)

    override fun onPasswordRecoveryNewPasswordScreenShown(): Completable =
        logEvent(AppEvents.PASSWORD_RECOVERY_ENTER_PASSWORD_SCREEN)

    override fun onPasswordRecoveryCheckEmailScreenShown(): Completable =
        logEvent(AppEvents.PASSWORD_RECOVERY_CHECK_EMAIL_SCREEN)

    /**
     * This method and onItemRelatedTypeClicked build the same five-key map and differ only in the
     * event constant.
     */
    override fun onItemCardShown(
        itemId: Int,
        itemType: String,
        itemSubType: String,
        offerId: Int,
        userId: String
    ): Completable = logEvent(
        AppEvents.ITEM_CARD_SHOWN,
        hashMapOf(
            "userID" to userId,
            "offerID" to offerId,
            "itemID" to itemId,
            "itemType" to itemType,
            "itemSubType" to itemSubType
        )
    )

    override fun onItemRelatedTypeClicked(
        itemId: Int,
        itemType: String,
        itemSubType: String,
        offerId: Int,
        userId: String
    ): Completable = logEvent(
        AppEvents.ITEM_RELATED_TYPE_CLICKED,
        hashMapOf(
            "userID" to userId,
            "offerID" to offerId,
            "itemID" to itemId,
            "itemType" to itemType,
            "itemSubType" to itemSubType
        )
    )

    /**
     * The listener list is turned into an Observable, subscribed on Schedulers.io, and flatMapped
     * into one Completable per listener. The result completes once every listener has been called.
     * For example, with the two constructor listeners, one logEvent call produces two onLogEvent
     * calls, then completes.
     */
    private fun logEvent(event: AppEvents, params: HashMap<String, Any> = hashMapOf()): Completable {
        return listeners.toObservable()
            .subscribeOn(Schedulers.io())
            .flatMapCompletable {
                // The inner onErrorComplete stops one listener's exception from ending the stream,
                // so the remaining listeners are still called. The outer onErrorComplete turns any
                // error left in the chain into completion, so the returned Completable never
                // signals an error.
                Completable.fromCallable {
                    it.onLogEvent(event.value, params)
                }.onErrorComplete()
            }.onErrorComplete()
    }

    /**
     * Uses the same fan-out and error swallowing as logEvent, but calls identify on each listener
     * with the possibly null identity.
     */
    private fun identify(identity: String?): Completable {
        return listeners.toObservable()
            .subscribeOn(Schedulers.io())
            .flatMapCompletable {
                Completable.fromCallable {
                    it.identify(identity)
                }.onErrorComplete()
            }.onErrorComplete()
    }

    private fun rot13(str: String): String {
        val sb = StringBuilder()
        for (i in str) {
            val cc = i.code
            val c = if (cc in 97..109 || cc in 65..77) {
                cc + 13
            } else if (cc in 110..122) {
                cc - 13
            } else if (cc in 78..90) {
                cc - 13
            } else {
                cc
            }

            sb.append(c.toChar())
        }

        return sb.toString()
    }

    companion object {
        /**
         * Nested in the companion object, so it is referenced as
         * AnalyticsInteractorImpl.Companion.AnalyticErrorType. onAuthError uses it to pick one of
         * three error events.
         */
        enum class AnalyticErrorType {
            REGISTRATION, LOGIN, PASSWORD_RECOVERY
        }
    }

}
