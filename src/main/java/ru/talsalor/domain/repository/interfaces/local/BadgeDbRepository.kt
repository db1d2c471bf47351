/*
 * Local badge store, read as one list and written as a whole. BadgeNetRepository has the matching
 * read only.
 */
package ru.talsalor.domain.repository.interfaces.local

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.BadgeModel

interface BadgeDbRepository {
    fun getBadges(): Single<List<BadgeModel>>
    /** Replaces the stored badges. */
    fun saveBadges(badges: List<BadgeModel>): Completable
}
