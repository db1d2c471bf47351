package ru.talsalor.data.model.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import ru.talsalor.domain.common.FilterType

/**
 * One option of the items filter: checked by the user, active when it applies to the list.
 */
@Parcelize
data class FilterTypeModel(
    val type: FilterType,
    var checked: Boolean = false,
    var active: Boolean = true
) : Parcelable
