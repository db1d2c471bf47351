/*
 * A showcase block of banners; by default contentType is BANNERS, id is -1 and title is empty.
 */
package ru.talsalor.data.model.presentation

import ru.talsalor.domain.common.ContentType

data class BannerGroupModel(
    override val title: String? = "",
    override val id: Int = -1,
    override var contentType: ContentType = ContentType.BANNERS,
    val banners: List<BannerModel> = emptyList()
) : AbstractGroupModel()
