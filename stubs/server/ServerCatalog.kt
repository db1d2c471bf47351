// Stand-in for the app's REST server (not the app): its catalogue, read from the data set on the
// class path (stubs/server/data), and the lists and test results it computes from it.
package ru.talsalor.stubs.server

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import ru.talsalor.data.model.domain.BadgeModel
import ru.talsalor.data.model.domain.FeatureToggleList
import ru.talsalor.data.model.domain.FullOfferModel
import ru.talsalor.data.model.domain.ImageModel
import ru.talsalor.data.model.domain.TestResultModel
import ru.talsalor.data.model.net.AnswerData
import ru.talsalor.data.model.presentation.BannerModel
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.FilterType
import ru.talsalor.domain.common.ItemType

class ServerCatalog(private val baseUrl: String) {

    val moshi: Moshi = Moshi.Builder().build()

    private val categories = read("categories.json", CategoryRecord::class.java)
    private val records = read("items.json", ItemRecord::class.java).associateBy { it.id }
    /** Each item's files by name: a zip is of its content folder, another file is that folder's file. */
    private val files = read("items.json", ItemViewModel::class.java).associate { item ->
        item.id to item.files.associate { it.name to (resource("content/${item.id}/${it.name}") ?: zip(item.id)) }
    }
    /** The items with links to this server and their files' sizes. */
    val items = read("items.json", ItemViewModel::class.java).map { item ->
        val itemFiles = item.files.map {
            it.copy(size = files.getValue(item.id).getValue(it.name).size.toLong(), download_link = url("files/${item.id}/${it.name}"))
        }
        item.copy(
            images = item.images.map { it.copy(url = url(it.url)) },
            files = itemFiles,
            fullItemSize = itemFiles.sumOf { it.size },
            game = item.game?.let { it.copy(url = it.url?.let(::url)) }
        )
    }
    val banners = read("banners.json", BannerModel::class.java).map { banner ->
        banner.copy(targetUrl = banner.targetUrl.takeIf { it.isNotEmpty() }?.let(::url) ?: "", images = banner.images.map { it.copy(url = url(it.url)) })
    }
    val badges = read("badges.json", BadgeModel::class.java)
    val offers = read("offers.json", FullOfferModel::class.java)
    val features = read("features.json", FeatureToggleList::class.java)
    val users = read("users.json", UserRecord::class.java)

    fun item(id: Int): ItemViewModel? = items.find { it.id == id }

    fun file(itemId: Int, name: String): ByteArray? = files[itemId]?.get(name)

    fun page(name: String): ByteArray? = resource("pages/$name")

    fun categoryTree(): List<CategoryModel> = categories.filter { it.parentId == null }.map(::categoryModel)

    fun showcaseCategories(): List<CategoryModel> =
        categories.filter { it.isCompilation }.sortedByDescending { it.weight }.map(::categoryModel)

    /** Whether the offer's toggle with this key is on (off when the offer has no such toggle). */
    fun isEnabled(offerId: Int, featureKey: String): Boolean =
        features.find { it.offerId == offerId }?.toggleList?.find { it.featureKey == featureKey }?.enabled ?: false

    /** The filters that narrow a list to something: books alone, and books with hybrids where the offer shows hybrids. */
    fun filterTypes(offerId: Int): List<FilterType> = listOfNotNull(
        FilterType.BOOKS_ONLY.takeIf { items.any { it.type == ItemType.BOOK } },
        FilterType.BOOKS_AND_HYBRIDS.takeIf { isEnabled(offerId, "hybrids_enabled") && items.any { it.type == ItemType.HYBRID } }
    )

    /**
     * The items the query names: by id or inAppId (in that order), or those of a category (with its
     * sub-categories), of types, of the filters' types and matching a text, sorted (latest, popular or
     * by id), then paged by offset and limit.
     */
    fun findItems(query: Map<String, List<String>>, readers: (Int) -> Int): List<ItemViewModel> {
        query["id"]?.let { ids -> return ids.mapNotNull { item(it.toInt()) } }
        query["inAppId"]?.let { inAppIds -> return items.filter { it.inAppId != null && it.inAppId in inAppIds } }
        var found = items.asSequence()
        query["category"]?.first()?.let { categoryId ->
            val ids = subtree(categoryId.toInt())
            found = found.filter { item -> item.categories.any { it in ids } }
        }
        query["type"]?.let { types -> found = found.filter { it.type.value in types } }
        query["filter"]?.let { filters ->
            val types = filters.flatMap { FILTER_TYPES[it] ?: emptyList() }
            found = found.filter { it.type in types }
        }
        query["query"]?.first()?.trim()?.takeIf { it.isNotEmpty() }?.let { text ->
            found = found.filter { item ->
                (listOf(item.name) + item.creators.map { it.name } + item.tags).any { it.contains(text, ignoreCase = true) }
            }
        }
        found = when (query["sort"]?.first()) {
            "latest" -> found.sortedByDescending { records[it.id]?.createdAt ?: 0L }
            "popular" -> found.sortedByDescending { (records[it.id]?.popularity ?: 0) + readers(it.id) }
            else -> found.sortedBy { it.id }
        }
        val offset = query["offset"]?.first()?.toInt() ?: 0
        val limit = query["limit"]?.first()?.toInt() ?: Int.MAX_VALUE
        return found.drop(offset).take(limit).toList()
    }

    /**
     * Scores a test's answers: each question's chosen answers add their points; the result is the one
     * with the highest minScore the score reaches. Null when the item is no test.
     */
    fun testResult(itemId: Int, answers: List<AnswerData>): TestResultModel? {
        val record = records[itemId]?.takeIf { item(itemId)?.type == ItemType.TEST } ?: return null
        val questions = record.test?.questions ?: emptyList()
        val score = answers.sumOf { answer ->
            questions.find { it.id == answer.id }?.answers?.filter { it.id in answer.answers }?.sumOf { it.points } ?: 0
        }
        val maxScore = questions.sumOf { question -> question.answers.maxOfOrNull { it.points } ?: 0 }
        val result = record.testResults.filter { it.minScore <= score }.maxByOrNull { it.minScore } ?: return null
        return TestResultModel(
            score, maxScore, result.title, result.description, result.advice,
            listOf(ImageModel(url("images/test-$itemId-result-${result.minScore}.png"), 320, 180)),
            result.itemIds.mapNotNull(::item)
        )
    }

    private fun categoryModel(record: CategoryRecord): CategoryModel {
        val ids = subtree(record.id)
        val inCategory = items.filter { item -> item.categories.any { it in ids } }
        return CategoryModel(
            record.id, record.name, record.color, record.weight,
            inCategory.map { it.type.value }.distinct(),
            categories.filter { it.parentId == record.id }.map(::categoryModel),
            record.isCompilation, inCategory.size,
            record.images.map { it.copy(url = url(it.url)) }
        )
    }

    private fun subtree(categoryId: Int): Set<Int> =
        setOf(categoryId) + categories.filter { it.parentId == categoryId }.flatMap { subtree(it.id) }

    private fun url(path: String) = if (path.startsWith("http://") || path.startsWith("https://")) path else baseUrl + path

    private fun zip(itemId: Int): ByteArray {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            records[itemId]?.content?.forEach { name ->
                zip.putNextEntry(ZipEntry(name))
                zip.write(resource("content/$itemId/$name") ?: error("no content/$itemId/$name"))
                zip.closeEntry()
            }
        }
        return bytes.toByteArray()
    }

    private fun <T> read(name: String, type: Class<T>): List<T> =
        moshi.adapter<List<T>>(Types.newParameterizedType(List::class.java, type))
            .fromJson(String(resource(name) ?: error("no data file $name"), Charsets.UTF_8))!!

    private fun resource(path: String): ByteArray? =
        ServerCatalog::class.java.getResourceAsStream("data/$path")?.use { it.readBytes() }

    companion object {
        private val FILTER_TYPES = mapOf(
            FilterType.BOOKS_ONLY.value to listOf(ItemType.BOOK),
            FilterType.BOOKS_AND_HYBRIDS.value to listOf(ItemType.BOOK, ItemType.HYBRID)
        )
    }
}
