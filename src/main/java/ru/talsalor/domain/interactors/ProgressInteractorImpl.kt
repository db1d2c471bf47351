/*
 * Routes item progress between callers and the progress use cases, and its only added logic is
 * choosing the source. Per-item reads check the network receiver when getProgressForItem is
 * called, not when the Single is subscribed, so a Single built while offline stays bound to the
 * database.
 */
package ru.talsalor.domain.interactors

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.ItemProgressModel
import ru.talsalor.domain.common.ItemType
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.interactors.interfaces.ProgressInteractor
import ru.talsalor.domain.repository.interfaces.local.ProgressDbRepository
import ru.talsalor.domain.usecases.progress.interfaces.GetProgressUseCase
import ru.talsalor.domain.usecases.progress.interfaces.SetProgressUseCase
import ru.talsalor.environment.receivers.NetworkStateReceiver

/**
 * An item's progress comes from the server when online (stored, merged with the stored one) and
 * from the database offline. itemType isn't needed: the progress is kept per item.
 */
class ProgressInteractorImpl(
    private val getProgressUseCase: GetProgressUseCase,
    private val setProgressUseCase: SetProgressUseCase,
    private val progressDbRepository: ProgressDbRepository,
    private val networkStateReceiver: NetworkStateReceiver
) : ProgressInteractor {

    /**
     * Skips the use cases and goes to the database repository directly.
     */
    override fun observeProgressFromDb(): Observable<ItemProgressModel> =
        progressDbRepository.observeProgress()

    /**
     * Example: when the receiver reports no internet, the call becomes execute(itemId,
     * SourceType.DB).
     */
    override fun getProgressForItem(itemId: Int, itemType: ItemType): Single<List<ItemProgressModel>> =
        getProgressUseCase.execute(itemId, if (networkStateReceiver.isInternetAvailable()) SourceType.NET else SourceType.DB)

    /**
     * Here the caller chooses the source, and the network state is not checked.
     */
    override fun getAllProgress(sourceType: SourceType): Single<List<ItemProgressModel>> =
        getProgressUseCase.execute(ALL_ITEMS, sourceType)

    override fun saveProgressForItem(progress: ItemProgressModel): Completable =
        setProgressUseCase.execute(progress)

    companion object {
        // Passed by getAllProgress where an item id would go.
        private const val ALL_ITEMS = -1
    }
}
