/*
 * Returns a stream of item view lists for the given store ids, read from the source type the
 * caller chooses.
 */
package ru.talsalor.domain.usecases.items.interfaces

import io.reactivex.rxjava3.core.Observable
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.SourceType

/**
 * Items by their store (Google Play) ids.
 */
interface GetItemsByGoogleIdsUseCase {
    fun execute(googleIds: List<String>, sourceType: SourceType): Observable<List<ItemViewModel>>
}
