package ru.talsalor.data.model.presentation

import ru.talsalor.domain.common.ContentType

/**
 * The events block of the showcase; shown when visible.
 */
data class EventModel(
    val visible: Boolean,
    override val title: String? = "",
    override val id: Int = -1,
    override var contentType: ContentType = ContentType.EVENTS
) : AbstractGroupModel()
