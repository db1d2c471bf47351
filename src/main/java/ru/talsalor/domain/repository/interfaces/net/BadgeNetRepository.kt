/*
 * Server badge list. It is read-only and has no write method.
 */
package ru.talsalor.domain.repository.interfaces.net

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.BadgeModel

interface BadgeNetRepository {
    fun getBadges(): Single<List<BadgeModel>>
}
