/*
 * Holds a titled group's items and content type, with an id of -1 and an UNKNOWN type by default.
 */
package ru.talsalor.data.model.presentation

import ru.talsalor.domain.common.ContentType

data class ItemGroupModel(
    override val title: String? = "",
    override val id: Int = -1,
    override var contentType: ContentType = ContentType.UNKNOWN,
    var items: List<ItemViewModel> = mutableListOf()
) : AbstractGroupModel()
