/*
 * Implements GetRecommendationItemsUseCase with the item repositories, the badge use case and
 * Settings injected; the class declares no body of its own.
 */
package ru.talsalor.domain.usecases.items

import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.badges.interfaces.GetBadgeUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetRecommendationItemsUseCase
import ru.talsalor.environment.Settings

class GetRecommendationItemsUseCaseImpl(
    private val itemDbRepository: ItemDbRepository,
    private val itemNetRepository: ItemNetRepository,
    private val getBadgeUseCase: GetBadgeUseCase,
    private val settings: Settings
) : GetRecommendationItemsUseCase
