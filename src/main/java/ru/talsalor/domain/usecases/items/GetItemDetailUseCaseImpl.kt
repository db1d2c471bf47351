/*
 * Implements GetItemDetailUseCase from three injected collaborators: the category lookup for an
 * item, the by-ids item use case and the progress interactor. The class declares no body.
 */
package ru.talsalor.domain.usecases.items

import ru.talsalor.domain.interactors.interfaces.ProgressInteractor
import ru.talsalor.domain.usecases.categories.interfaces.GetCategoriesForItemUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetItemDetailUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByIdsUseCase

class GetItemDetailUseCaseImpl(
    private val getCategoriesForItemUseCase: GetCategoriesForItemUseCase,
    private val getItemsByIdsUseCase: GetItemsByIdsUseCase,
    private val progressInteractor: ProgressInteractor
) : GetItemDetailUseCase
