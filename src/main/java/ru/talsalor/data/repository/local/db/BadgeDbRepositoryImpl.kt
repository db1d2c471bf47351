/*
 * Saves the server's badges into the content database and reads them back, mapping BadgeModel and
 * BadgeDbModel field for field. Both calls do their work only when the returned Rx source is
 * subscribed.
 */
package ru.talsalor.data.repository.local.db

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.db.BadgeDbModel
import ru.talsalor.data.model.domain.BadgeModel
import ru.talsalor.domain.repository.interfaces.local.BadgeDbRepository
import ru.talsalor.environment.db.ContentDatabase

class BadgeDbRepositoryImpl(private val contentDatabase: ContentDatabase) : BadgeDbRepository {

    private val badgeDao = contentDatabase.badgeDao()

    override fun getBadges(): Single<List<BadgeModel>> =
        Single.fromCallable { badgeDao.getBadges().map { BadgeModel(it.id, it.name, it.color, it.itemIds) } }

    override fun saveBadges(badges: List<BadgeModel>): Completable =
        Completable.fromAction {
            // Delete and insert share one transaction, so a failed insert rolls back the delete
            // and the old badges stay. Badges not in the new list are gone after a save.
            contentDatabase.runInTransaction(Runnable {
                badgeDao.deleteBadges()
                badgeDao.insertBadges(badges.map { BadgeDbModel(it.id, it.name, it.color, it.itemIds) })
            })
        }
}
