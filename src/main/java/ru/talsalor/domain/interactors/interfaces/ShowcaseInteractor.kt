/*
 * Loads the showcase groups one per emission, looks up items and their types, and tells whether
 * banners are enabled.
 */
package ru.talsalor.domain.interactors.interfaces

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.ItemModel
import ru.talsalor.data.model.presentation.AbstractGroupModel

interface ShowcaseInteractor {
    fun loadShowcase(): Observable<AbstractGroupModel>
    fun getItemType(itemId: Int): Single<String>
    fun getItemById(id: Int): Single<List<ItemModel>>
    /**
     * Synchronous, unlike the other methods here.
     */
    fun isBannersEnabled(): Boolean
}
