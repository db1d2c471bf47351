/*
 * Declares one method per tracked app event. The events cover sign-in and registration, item
 * buttons, the course player, support, categories, showcase games and tests, item cards, and
 * screen views across the auth, registration and password-recovery flows. Listeners are added
 * through registerForEvents, and each event method hands back a Completable for the caller to
 * subscribe to.
 */
package ru.talsalor.domain.interactors.interfaces

import io.reactivex.rxjava3.core.Completable
import ru.talsalor.environment.analytics.AnalyticEventListener
import ru.talsalor.environment.analytics.AnalyticsInteractorImpl.Companion.AnalyticErrorType
import ru.talsalor.environment.analytics.CategoryClick
import ru.talsalor.environment.analytics.CoursePlayerAction
import ru.talsalor.environment.analytics.CourseStartClick
import ru.talsalor.environment.analytics.SupportClick

/**
 * App events; each reaches every registered listener (the analytics SDKs). The Completables never fail.
 */
interface AnalyticsInteractor {
    /**
     * Adds a receiver for events. The listener type comes from the analytics environment package,
     * not the domain layer.
     */
    fun registerForEvents(listener: AnalyticEventListener)
    /**
     * The login string travels with the event as its only data.
     */
    fun onRegistrationSuccessEvent(login: String): Completable
    fun onRegistrationButtonTappedAtLoginScreen(): Completable
    fun onRegistrationButtonTappedAtRegistrationScreen(): Completable
    fun onForgotPasswordTapped(): Completable
    fun onResetPasswordTapped(): Completable
    fun onChangePasswordTapped(): Completable
    fun onChangePasswordSuccess(): Completable
    fun onShowcaseStarted(): Completable
    /**
     * The four item-button events take the same id, type and name arguments. itemType is a plain
     * String here, not the ItemType enum used elsewhere.
     */
    fun onAddToWishlistButtonClicked(itemId: Int, itemType: String, itemName: String): Completable
    fun onDownloadButtonClicked(itemId: Int, itemType: String, itemName: String): Completable
    fun onReadBookButtonClicked(itemId: Int, itemType: String, itemName: String): Completable
    fun onListenBookButtonClicked(itemId: Int, itemType: String, itemName: String): Completable
    /**
     * Where the course start tap came from is given as a CourseStartClick value.
     */
    fun onStartCourseButtonClicked(from: CourseStartClick): Completable
    /**
     * position is passed as a String, not a number.
     */
    fun onCoursePlayerAction(position: String, action: CoursePlayerAction): Completable
    /**
     * rating is nullable, so callers may report a support tap without one.
     */
    fun onSupportClick(from: SupportClick, rating: Int?): Completable
    fun onSendMessageSupportClick(from: SupportClick): Completable
    fun onSuccessLogin(): Completable
    fun onCategoryClick(from: CategoryClick, id: Int): Completable
    /**
     * The four game events share one signature: the game URL, the offer id, and the user id as a
     * String.
     */
    fun onGameClickedInShowcaseSlider(gameUrl: String, offerId: Int, userId: String): Completable
    fun onGamePageOpened(gameUrl: String, offerId: Int, userId: String): Completable
    fun onCloseGameButtonClicked(gameUrl: String, offerId: Int, userId: String): Completable
    fun onSpendFifteenSecondsInGame(gameUrl: String, offerId: Int, userId: String): Completable
    /**
     * The test events key on testId with the same offer and user fields. onUserGetTestResults adds
     * the score, and onItemClickedInTestResultSlider adds the clicked itemId.
     */
    fun onTestClickedInShowcaseSlider(testId: Int, offerId: Int, userId: String): Completable
    fun onTestStarted(testId: Int, offerId: Int, userId: String): Completable
    fun onUserViewedTestQuestion(testId: Int, offerId: Int, userId: String): Completable
    fun onUserGetTestResults(testId: Int, offerId: Int, userId: String, score: Int): Completable
    fun onItemClickedInTestResultSlider(testId: Int, itemId: Int, offerId: Int, userId: String): Completable
    /**
     * The error type enum is nested in the companion of the environment's AnalyticsInteractorImpl,
     * which ties this interface to that class.
     */
    fun onAuthError(errorCode: Int, errorMessage: String, type: AnalyticErrorType): Completable
    /**
     * From here to onPasswordRecoveryCheckEmailScreenShown, every method takes no arguments. Each
     * marks one screen, or one help-screen support tap, in the auth, registration or
     * password-recovery flows.
     */
    fun onAuthFirstScreenShown(): Completable
    fun onAuthSelectLoginMethodScreenShown(): Completable
    fun onAuthEnterPasswordScreenShown(): Completable
    fun onAuthByPasswordOffersListScreenShown(): Completable
    fun onAuthByMagicLinkOffersListScreenShown(): Completable
    fun onAuthByMagicLinkCheckEmailScreenShown(): Completable
    fun onAuthEmailConfirmationScreenShown(): Completable
    fun onRegistrationChooseMethodScreenShown(): Completable
    fun onRegistrationChooseMethodHelpScreenShown(): Completable
    fun onRegistrationNoAccountsAvailableHelpScreenShown(): Completable
    fun onRegistrationNoAccountsAvailableHelpSupportClick(): Completable
    fun onRegistrationCodeIncorrectHelpScreenShown(): Completable
    fun onRegistrationCodeIncorrectHelpSupportClick(): Completable
    fun onRegistrationByEmailEnterEmailScreenShown(): Completable
    fun onRegistrationByEmailEnterPasswordScreenShown(): Completable
    fun onRegistrationByEmailOffersListScreenShown(): Completable
    fun onRegistrationByEmailEmailConfirmationScreenShown(): Completable
    fun onRegistrationByCodeEnterCodeScreenShown(): Completable
    fun onRegistrationByCodeEnterEmailScreenShown(): Completable
    fun onRegistrationByCodeEnterPasswordScreenShown(): Completable
    fun onRegistrationByCodeEmailConfirmationScreenShown(): Completable
    fun onPasswordRecoveryOffersListScreenShown(): Completable
    fun onPasswordRecoveryUserEmailScreenShown(): Completable
    fun onPasswordRecoveryNewPasswordScreenShown(): Completable
    fun onPasswordRecoveryCheckEmailScreenShown(): Completable
    /**
     * The card events add itemSubType to the item fields. Both type fields are Strings, and userId
     * is a String, as in the game and test events.
     */
    fun onItemCardShown(itemId: Int, itemType: String, itemSubType: String, offerId: Int, userId: String): Completable
    fun onItemRelatedTypeClicked(itemId: Int, itemType: String, itemSubType: String, offerId: Int, userId: String): Completable
}
