/*
 * Declares one entry point whose ActionType argument chooses between the two listed actions on
 * feature toggle lists.
 */
package ru.talsalor.domain.usecases.features.interfaces

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.FeatureToggleList

interface GetFeatureToggleListUseCase {
    enum class ActionType {
        GET_FEATURE_TOGGLE_LIST,
        UPDATE_CURRENT_FEATURE_TOGGLE_LIST
    }

    fun execute(action: ActionType): Single<List<FeatureToggleList>>
}
