/*
 * An interface with no members, so implementing it requires nothing.
 */
package ru.talsalor.domain.usecases.items.interfaces

interface GetRecommendationItemsUseCase
