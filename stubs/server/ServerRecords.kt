// Stand-in for the app's REST server (not the app): the server-side records of its data set
// (stubs/server/data), beside the app's own models that it answers with.
package ru.talsalor.stubs.server

import com.squareup.moshi.JsonClass
import ru.talsalor.data.model.domain.ImageModel

/** A category of categories.json; the server nests children by parentId and counts its items. */
@JsonClass(generateAdapter = true)
data class CategoryRecord(
    val id: Int,
    val name: String,
    val color: String,
    val weight: Int = 0,
    val parentId: Int? = null,
    val isCompilation: Boolean = false,
    val images: List<ImageModel> = emptyList()
)

/**
 * What items.json holds of an item beyond its ItemViewModel JSON: how often it was read, when it
 * came out (Unix seconds), the files of its content folder that its zip holds, and for a test the
 * points of its answers and its results.
 */
@JsonClass(generateAdapter = true)
data class ItemRecord(
    val id: Int,
    val popularity: Int = 0,
    val createdAt: Long = 0L,
    val content: List<String> = emptyList(),
    val test: ScoredTest? = null,
    val testResults: List<TestResultRecord> = emptyList()
)

@JsonClass(generateAdapter = true)
data class ScoredTest(val questions: List<ScoredQuestion> = emptyList())

@JsonClass(generateAdapter = true)
data class ScoredQuestion(val id: Int, val answers: List<ScoredAnswer> = emptyList())

@JsonClass(generateAdapter = true)
data class ScoredAnswer(val id: Int, val points: Int = 0)

/** A test result that a score of at least minScore gets, with the items it recommends. */
@JsonClass(generateAdapter = true)
data class TestResultRecord(
    val minScore: Int,
    val title: String,
    val description: String = "",
    val advice: String = "",
    val itemIds: List<Int> = emptyList()
)

/** A user of users.json (or a registered one) with the items they own at the start. */
@JsonClass(generateAdapter = true)
data class UserRecord(
    val userId: Int,
    val name: String,
    val email: String,
    val password: String,
    val offerId: Int,
    val owned: List<Int> = emptyList()
)
