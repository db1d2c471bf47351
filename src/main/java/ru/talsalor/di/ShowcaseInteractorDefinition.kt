/*
 * Chooses which ShowcaseInteractor implementation Koin returns, based on a build-time constant.
 * The retail build gets an interactor that also takes single corporate offer details. Every other
 * build type gets one wired with document, video, course, test and game item use cases. Both
 * branches resolve their dependencies with get().
 */
package ru.talsalor.di

import org.koin.core.definition.Definition
import ru.talsalor.TalsalorBuildType
import ru.talsalor.BuildConfig
import ru.talsalor.domain.interactors.ShowcaseInteractorImpl
import ru.talsalor.domain.interactors.ShowcaseInteractorRetailImpl
import ru.talsalor.domain.interactors.interfaces.ShowcaseInteractor

internal val ShowcaseInteractorDefinition: Definition<ShowcaseInteractor> =
    {
        if (BuildConfig.TALSALOR_BUILD_TYPE == TalsalorBuildType.RETAIL) {
            ShowcaseInteractorRetailImpl(
                itemDbRepository = get(),
                singleCorporateOfferDetails = get(),
                getShowcaseCategoriesUseCase = get(),
                getLatestItemsUseCase = get(),
                getMostReadableItemsUseCase = get(),
                getBannersUseCase = get(),
                getAudioItemsUseCase = get(),
                networkStateReceiver = get(),
                settings = get(),
            )
        } else {
            // The get() calls in this branch run only in non-retail builds, so dependencies used
            // only here are requested only there.
            ShowcaseInteractorImpl(
                itemDbRepository = get(),
                getShowcaseCategoriesUseCase = get(),
                getLatestItemsUseCase = get(),
                getMostReadableItemsUseCase = get(),
                getDocumentsUseCase = get(),
                getAudioItemsUseCase = get(),
                getVideoItemsUseCase = get(),
                getCourseItemsUseCase = get(),
                getBannersUseCase = get(),
                getTestItemsUseCase = get(),
                getGameItemsUseCase = get(),
                networkStateReceiver = get(),
                settings = get(),
            )
        }
    }
