/*
 * Refreshes the account's data in the background. The update type decides which Completables run,
 * chosen from offer settings, feature toggles, profile, inventory, wishlist, bookmarks, notes,
 * reading progress, push token registration and item refresh. execute cancels any update still
 * running, runs the new one on the io scheduler, and reports on the main thread through the
 * optional callback. Each group is merged with delayed errors, so one failing part does not stop
 * the others. updateProfile both reads and replaces settings.accountUser.
 */
package ru.talsalor.domain.interactors

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.interactors.interfaces.ProgressInteractor
import ru.talsalor.domain.interactors.interfaces.UpdateAccountInteractor
import ru.talsalor.domain.repository.interfaces.net.UserNetRepository
import ru.talsalor.domain.usecases.bookmarks.interfaces.UpdateBookmarksUseCase
import ru.talsalor.domain.usecases.features.interfaces.GetFeatureToggleListUseCase
import ru.talsalor.domain.usecases.inventory.interfaces.UpdateInventoryUseCase
import ru.talsalor.domain.usecases.items.interfaces.RefreshItemsUseCase
import ru.talsalor.domain.usecases.notes.interfaces.UpdateNotesUseCase
import ru.talsalor.domain.usecases.offers.interfaces.GetOfferUseCase
import ru.talsalor.domain.usecases.token.interfaces.RegisterPushTokenUseCase
import ru.talsalor.domain.usecases.wishlist.interfaces.UpdateWishlistUseCase
import ru.talsalor.environment.Settings
import ru.talsalor.extension.addTo
import ru.talsalor.extension.asUseCaseResult
import ru.talsalor.extension.removeFrom
import ru.talsalor.other.rx.DisposableManager

class UpdateAccountInteractorImpl(
        private val userNetRepository: UserNetRepository,
        private val updateInventoryUseCase: UpdateInventoryUseCase,
        private val updateWishlistUseCase: UpdateWishlistUseCase,
        private val updateBookmarksUseCase: UpdateBookmarksUseCase,
        private val updateNotesUseCase: UpdateNotesUseCase,
        private val progressInteractor: ProgressInteractor,
        private val refreshItemsUseCase: RefreshItemsUseCase,
        private val registerPushTokenUseCase: RegisterPushTokenUseCase,
        private val getOfferUseCase: GetOfferUseCase,
        private val getFeatureToggleListUseCase: GetFeatureToggleListUseCase,
        private val isRetail: Boolean,
        private val settings: Settings
) : UpdateAccountInteractor {

    /**
     * Holds the latest update subscription so the next call can cancel it.
     */
    private var updateDisposable: Disposable? = null
    /**
     * Owns the running update subscription. Removing updateDisposable from it cancels that update.
     */
    private val disposableManager: DisposableManager = DisposableManager()

    override fun execute(updateType: UpdateAccountInteractor.UpdateType, refreshItems: Boolean, result: ((Boolean) -> Unit)?) {
        // Non-retail builds with no signed-in user skip all work and report success. Retail builds
        // continue even without a user.
        if (settings.accountUser == null && !isRetail) {
            result?.invoke(true)
            return
        }

        // Cancels the previous update (removing it from the manager disposes it) before a new one starts.
        updateDisposable?.removeFrom(disposableManager)
        // Only builds the Completable; the work starts at subscribe below. updateProfile is the
        // exception: its token check and its clearing of accountUser happen here, at build time.
        val updateAction = when (updateType) {
            UpdateAccountInteractor.UpdateType.UPDATE_ALL -> {
                updateAll(refreshItems)
            }
            UpdateAccountInteractor.UpdateType.UPDATE_INVENTORY_AND_WISHLIST -> {
                updateInventoryAndWishlist()
            }
            UpdateAccountInteractor.UpdateType.UPDATE_BOOKMARKS_AND_NOTES -> {
                updateBookmarksAndNotes()
            }
            UpdateAccountInteractor.UpdateType.UPDATE_PROFILE -> {
                updateProfile()
            }
        }

        // The callback gets true when every merged part completes, and false if any part failed.
        // With delayed errors, false arrives only after all parts finish. A cancelled update calls
        // neither branch.
        updateDisposable = updateAction
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    result?.invoke(true)
                }, {
                    result?.invoke(false)
                }).addTo(disposableManager)
    }

    private fun updateAll(refreshItems: Boolean): Completable {
        // Subscribes to all ten sources at once. For example, if only the wishlist fails, the
        // other nine still run and the result is false. When refreshItems is false, an already
        // completed Completable takes the place of the item refresh.
        return Completable.mergeArrayDelayError(
                updateOfferSettings(),
                updateFeatureToggleList(),
                updateProfile(),
                updateInventoryUseCase.execute(),
                updateWishlistUseCase.execute(),
                updateBookmarksUseCase.execute(),
                updateNotesUseCase.execute(),
                progressInteractor.getAllProgress(SourceType.DB_AND_NET).ignoreElement(),
                registerPushTokenUseCase.execute(),
                if (refreshItems) refreshItemsUseCase.execute() else Completable.complete()
        )
    }

    /**
     * Uses the same delay-error merge, so the wishlist still updates if the inventory update
     * fails.
     */
    private fun updateInventoryAndWishlist(): Completable {
        return Completable.mergeArrayDelayError(
                updateInventoryUseCase.execute(),
                updateWishlistUseCase.execute()
        )
    }

    /**
     * Bookmarks and notes run in parallel. An error from either is reported only after both
     * finish.
     */
    private fun updateBookmarksAndNotes(): Completable {
        return Completable.mergeArrayDelayError(
                updateBookmarksUseCase.execute(),
                updateNotesUseCase.execute()
        )
    }

    private fun updateProfile(): Completable {
        // isNullOrBlank catches three cases: no user, a null token and a blank token. In each case
        // the stored user is cleared and the step succeeds without a network call.
        if (settings.accountUser?.token.isNullOrBlank()) {
            settings.accountUser = null

            return Completable.complete()
        } else {
            // Network errors turn into an empty list, so a failed profile fetch never fails the
            // merge. An empty list leaves the stored user unchanged.
            return userNetRepository.getProfile()
                    .subscribeOn(Schedulers.io())
                    .onErrorReturnItem(listOf())
                    .map {
                        if (it.isNotEmpty()) {
                            // Only the first returned profile is stored, as a side effect inside
                            // map.
                            settings.accountUser = it.first()
                        }

                        return@map it
                    }
                    .ignoreElement()
        }
    }

    private fun updateOfferSettings(): Completable {
        // When there is no current offer, an empty id string is passed. ignoreElement drops the
        // value and keeps only completion or error.
        return getOfferUseCase.execute(settings.currentOfferModel?.id?.toString() ?: "", GetOfferUseCase.ActionType.UPDATE_CURRENT_OFFER).asUseCaseResult()
                .ignoreElement()
    }

    private fun updateFeatureToggleList(): Completable {
        // Only the outcome matters here. ignoreElement drops the value and keeps completion or
        // error for the merge.
        return getFeatureToggleListUseCase.execute(GetFeatureToggleListUseCase.ActionType.UPDATE_CURRENT_FEATURE_TOGGLE_LIST)
                .asUseCaseResult()
                .ignoreElement()
    }
}
