/*
 * Fills in each item's badge names from a badge list. For NET the list comes from the server, with
 * the stored list as fallback; otherwise it is read from storage. The items are changed in place,
 * and the same list is returned.
 */
package ru.talsalor.domain.usecases.badges

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.BadgeModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.repository.interfaces.local.BadgeDbRepository
import ru.talsalor.domain.repository.interfaces.net.BadgeNetRepository
import ru.talsalor.domain.usecases.badges.interfaces.GetBadgeUseCase

/**
 * Badges from the server (stored for offline use; when they can't be had, the stored ones) for
 * NET, the stored ones otherwise.
 */
class GetBadgeUseCaseImpl(
    private val badgeDbRepository: BadgeDbRepository,
    private val badgeNetRepository: BadgeNetRepository
) : GetBadgeUseCase {

    override fun execute(items: List<ItemViewModel>, sourceType: SourceType): Single<List<ItemViewModel>> {
        // An empty list is returned at once, and no badge request is made.
        if (items.isEmpty()) return Single.just(items)
        val badges = if (sourceType == SourceType.NET) {
            // Under NET, if fetching or saving fails, onErrorResumeWith falls back to the stored
            // badges.
            badgeNetRepository.getBadges()
                .flatMap { badges -> badgeDbRepository.saveBadges(badges).toSingleDefault(badges) }
                .onErrorResumeWith(badgeDbRepository.getBadges())
        } else {
            // Every other source type, including the combined ones, reads only the stored badges.
            badgeDbRepository.getBadges()
        }
        return badges.map { list -> items.onEach { item -> item.badges = namesFor(item.id, list) } }
    }

    /**
     * Collects the name of every badge whose itemIds contain the item. An item in no badge gets an
     * empty list, which replaces any names it had before.
     */
    private fun namesFor(itemId: Int, badges: List<BadgeModel>): List<String> =
        badges.filter { itemId in it.itemIds }.map { it.name }
}
