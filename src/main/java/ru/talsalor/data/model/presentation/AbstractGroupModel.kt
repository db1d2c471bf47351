package ru.talsalor.data.model.presentation

import ru.talsalor.domain.common.ContentType

/**
 * One block of the showcase or of my collection: a group of items, banners or the events block.
 */
abstract class AbstractGroupModel {
    abstract val title: String?
    abstract val id: Int
    abstract var contentType: ContentType
    /** Orders the showcase groups, highest first. */
    var weight: Int = 0
}
