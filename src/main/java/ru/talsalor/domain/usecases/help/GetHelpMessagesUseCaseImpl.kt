/*
 * Implements GetHelpMessagesUseCase with no members of its own, holding only a
 * ResourcesRepository.
 */
package ru.talsalor.domain.usecases.help

import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.domain.usecases.help.interfaces.GetHelpMessagesUseCase

class GetHelpMessagesUseCaseImpl(
    private val resourcesRepository: ResourcesRepository
) : GetHelpMessagesUseCase
