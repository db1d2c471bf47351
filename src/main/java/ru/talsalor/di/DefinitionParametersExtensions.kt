/*
 * Lets Koin definition parameters destructure a sixth value: the filter-type list at index 5.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import ru.talsalor.data.model.domain.FilterTypeModel

internal operator fun DefinitionParameters.component6(): List<FilterTypeModel> = get(5)
