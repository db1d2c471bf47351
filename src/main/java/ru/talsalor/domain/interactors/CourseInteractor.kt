package ru.talsalor.domain.interactors

import ru.talsalor.domain.interactors.interfaces.ProgressInteractor
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByIdsUseCase

/**
 * A course's lessons and the progress through them; the course screens have no calls into it yet.
 */
class CourseInteractor(
    private val getItemsByIdsUseCase: GetItemsByIdsUseCase,
    private val progressInteractor: ProgressInteractor
)
