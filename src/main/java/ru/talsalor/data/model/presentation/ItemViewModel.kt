package ru.talsalor.data.model.presentation

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize
import ru.talsalor.data.model.domain.CreatorModel
import ru.talsalor.data.model.domain.ImageModel
import ru.talsalor.data.model.domain.ItemProgressModel
import ru.talsalor.data.model.domain.TestQuestionModel
import ru.talsalor.domain.common.ItemSubType
import ru.talsalor.domain.common.ItemType

/**
 * An item of the catalogue as the screens show it, in the server's JSON shape. The type decides
 * which of the parts (book, hybrid, document, audio, video, game, test) is filled. An item with
 * no inAppId is free. The flags tell the current user's state of the item. popularity and createdAt
 * (Unix seconds) order the most-read and latest lists.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class ItemViewModel(
    val id: Int = -1,
    val type: ItemType = ItemType.UNKNOWN,
    val subType: ItemSubType = ItemSubType.FULL,
    val name: String = "",
    val description: String = "",
    val publisher: String = "",
    val inAppId: String? = null,
    val images: List<ImageModel> = emptyList(),
    val creators: List<CreatorModel> = emptyList(),
    val tags: List<String> = emptyList(),
    val categories: List<Int> = emptyList(),
    val files: List<ItemFileModel> = emptyList(),
    val fullItemSize: Long = 0L,
    val book: PagesPart? = null,
    val hybrid: PagesPart? = null,
    val document: PagesPart? = null,
    val audio: AudioPart? = null,
    val video: VideoPart? = null,
    val game: GamePart? = null,
    val test: TestPart? = null,
    var purchased: Boolean = false,
    var archived: Boolean = false,
    var inWishlist: Boolean = false,
    var downloaded: Boolean = false,
    var downloading: Boolean = false,
    var readProgress: List<ItemProgressModel> = emptyList(),
    var badges: List<String> = emptyList(),
    val popularity: Int = 0,
    val createdAt: Long = 0L
) : Parcelable {

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class PagesPart(val paperPages: Int = 0, val year: Int = 0) : Parcelable

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class AudioPart(val duration: Float = 0f, val year: Int = 0) : Parcelable

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class VideoPart(val duration: Float = 0f, val year: Int = 0) : Parcelable

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class GamePart(val url: String? = null) : Parcelable

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class TestPart(
        val topInfo: String? = null,
        val bottomInfo: String? = null,
        val questions: List<TestQuestionModel>? = null
    ) : Parcelable

    /**
     * A file of the item on the server; download_link is fetched into the item's folder.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class ItemFileModel(
        val id: Int = 0,
        val name: String = "",
        val duration: Float = 0f,
        val size: Long = 0L,
        val download_link: String = ""
    ) : Parcelable
}
