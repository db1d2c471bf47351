/*
 * Implements the GetSpineUseCase interface, built from a network repository passed in.
 */
package ru.talsalor.domain.usecases.spine

import ru.talsalor.domain.repository.interfaces.net.SpineNetRepository
import ru.talsalor.domain.usecases.spine.intefaces.GetSpineUseCase

class GetSpineUseCaseImpl(
    private val repository: SpineNetRepository
) : GetSpineUseCase
