/*
 * Supplies CourseInteractor to Koin, resolving both constructor arguments by type.
 */
package ru.talsalor.di

import org.koin.core.definition.Definition
import ru.talsalor.domain.interactors.CourseInteractor

internal val CourseInteractorDefinition: Definition<CourseInteractor> =
    { CourseInteractor(get(), get()) }
