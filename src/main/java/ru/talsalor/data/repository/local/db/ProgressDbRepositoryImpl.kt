/*
 * Keeps read progress in the user database and broadcasts each accepted save. Inside one
 * transaction, saveProgress writes only those entries at least as new as the stored row and
 * collects them. After the transaction it emits them on the PublishSubject held in the companion
 * object, which observeProgress exposes.
 */
package ru.talsalor.data.repository.local.db

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject
import ru.talsalor.data.model.db.ProgressDbModel
import ru.talsalor.data.model.domain.ItemProgressModel
import ru.talsalor.domain.repository.interfaces.local.ProgressDbRepository
import ru.talsalor.environment.db.UserDatabase

/**
 * One progress is kept for each item and type.
 */
class ProgressDbRepositoryImpl(private val userDatabase: UserDatabase) : ProgressDbRepository {

    private val progressDao = userDatabase.progressDao()

    override fun getProgress(itemId: Int): Single<List<ItemProgressModel>> =
        Single.fromCallable { progressDao.getProgress(itemId).map { it.toItemProgressModel() } }

    override fun getAllProgress(): Single<List<ItemProgressModel>> =
        Single.fromCallable { progressDao.getAllProgress().map { it.toItemProgressModel() } }

    override fun saveProgress(progress: List<ItemProgressModel>): Completable =
        Completable.fromAction {
            val saved = mutableListOf<ItemProgressModel>()
            userDatabase.runInTransaction(Runnable {
                progress.forEach {
                    val storedUpdatedAt = progressDao.getUpdatedAt(it.itemId, it.itemType)
                    // Newer or equal wins. With a stored updatedAt of 100, an entry at 90 is
                    // skipped, while one at 100 or 120 overwrites it. With no stored row, the
                    // entry is always written.
                    if (storedUpdatedAt == null || storedUpdatedAt <= it.updatedAt) {
                        progressDao.insertProgress(ProgressDbModel(it.itemId, it.itemType, it.percent, it.cfi, it.updatedAt))
                        saved.add(it)
                    }
                }
            })
            // Emitted only after the transaction returns, so observers never see a rolled-back
            // save. A failing transaction throws before this line, and nothing is emitted.
            saved.forEach(savedProgress::onNext)
        }

    /**
     * hide() keeps callers from casting back to the subject and pushing values into it.
     */
    override fun observeProgress(): Observable<ItemProgressModel> = savedProgress.hide()

    private fun ProgressDbModel.toItemProgressModel() = ItemProgressModel(itemId, itemType, percent, cfi, updatedAt)

    companion object {
        /** Shared by every instance (Koin makes one for each consumer), so each observer sees every save. */
        private val savedProgress = PublishSubject.create<ItemProgressModel>().toSerialized()
    }
}
