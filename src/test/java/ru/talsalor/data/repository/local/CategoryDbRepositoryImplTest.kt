/*
 * Runs CategoryDbRepositoryImpl against the ContentDatabase of Robolectric's application.
 * Categories are written once, then read back both as the showcase list and as the full category
 * list. Each call is subscribed on the io scheduler and blocked on, so it completes before the
 * next step. The database instance is destroyed after each test so the next test gets a new one.
 */
package ru.talsalor.data.repository.local

import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.talsalor.data.model.domain.ImageModel
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.data.repository.local.db.CategoryDbRepositoryImpl
import ru.talsalor.environment.db.ContentDatabase

@RunWith(RobolectricTestRunner::class)
class CategoryDbRepositoryImplTest {

    private val repository = CategoryDbRepositoryImpl(ContentDatabase.getInstance(RuntimeEnvironment.getApplication()))

    @After
    fun closeDatabase() = ContentDatabase.destroyInstance()

    @Test
    fun showcaseByWeightAndTopLevelWithChildren() {
        val space = CategoryModel(3, "Космос", weight = 1, type = listOf("book"), images = listOf(ImageModel("u", 1, 2)))
        val fiction = CategoryModel(2, "Фантастика", weight = 5, children = listOf(space))
        repository.updateCategories(listOf(
            CategoryModel(10, "Новинки", weight = 1, isCompilation = true),
            CategoryModel(11, "Лучшее", weight = 9, isCompilation = true),
            fiction,
            CategoryModel(4, "Бизнес", weight = 7)
        )).subscribeOn(Schedulers.io()).blockingAwait()

        // Only compilations appear in the showcase, heaviest first: weights 9 and 1 give ids 11
        // then 10.
        val showcase = repository.getShowcaseCategories().subscribeOn(Schedulers.io()).blockingFirst()
        assertEquals(listOf(11, 10), showcase.map { it.id })
        // The full list holds only the non-compilation top-level categories, with the child kept
        // inside its parent: id 4 with weight 7 comes before id 2 with weight 5.
        assertEquals(listOf(CategoryModel(4, "Бизнес", weight = 7), fiction),
            repository.getAllCategories().subscribeOn(Schedulers.io()).blockingGet())
    }
}
