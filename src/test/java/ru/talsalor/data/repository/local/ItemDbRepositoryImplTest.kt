/*
 * Exercises ItemDbRepositoryImpl over both ContentDatabase and UserDatabase, sharing one
 * ProgressDbRepositoryImpl so saved reading progress shows up on the items read back. One test
 * saves three items, replaces the inventory and saves progress before running each query against
 * that data. The queries cover category, ids, latest, inventory, search and consumed items. The
 * other test checks that progress older than the stored record is neither kept nor emitted. The
 * get and run helpers subscribe on io and block, and both databases are destroyed after each test.
 */
package ru.talsalor.data.repository.local

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.talsalor.data.model.domain.CreatorModel
import ru.talsalor.data.model.domain.InventoryModel
import ru.talsalor.data.model.domain.ItemProgressModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.data.repository.local.db.ItemDbRepositoryImpl
import ru.talsalor.data.repository.local.db.ProgressDbRepositoryImpl
import ru.talsalor.domain.common.ItemType
import ru.talsalor.environment.db.ContentDatabase
import ru.talsalor.environment.db.UserDatabase

@RunWith(RobolectricTestRunner::class)
class ItemDbRepositoryImplTest {

    private val context = RuntimeEnvironment.getApplication()
    private val progressRepository = ProgressDbRepositoryImpl(UserDatabase.getInstance(context))
    private val repository = ItemDbRepositoryImpl(
        ContentDatabase.getInstance(context), UserDatabase.getInstance(context), progressRepository
    )

    @After
    fun closeDatabases() {
        ContentDatabase.destroyInstance()
        UserDatabase.destroyInstance()
    }

    @Test
    fun itemsComeBackWithInventoryFlagsAndProgress() {
        repository.saveItems(listOf(
            ItemViewModel(1, ItemType.BOOK, name = "Дюна", categories = listOf(1, 15), createdAt = 100, purchased = true,
                creators = listOf(CreatorModel(7, "Фрэнк Герберт", "author"))),
            ItemViewModel(2, ItemType.AUDIO, name = "Солярис", categories = listOf(5), createdAt = 300),
            ItemViewModel(3, ItemType.BOOK, name = "Пикник", categories = listOf(5, 2), createdAt = 200, tags = listOf("Фантастика"))
        )).run()
        // The inventory lists items 2 and 3 only; item 1 was saved with purchased = true but has
        // no inventory row.
        repository.replaceInventory(listOf(
            InventoryModel(2, purchased = true, updatedAt = 10),
            InventoryModel(3, purchased = true, inWishlist = true, updatedAt = 20)
        )).run()
        val progress = ItemProgressModel(3, "book", 0.5, "cfi", 1000)
        progressRepository.saveProgress(listOf(progress)).run()

        // Category 5 holds items 2 and 3; the ids are sorted because their order is not what this
        // checks.
        val byCategory = repository.getItemsByCategory(5, 10, 0).get()
        assertEquals(listOf(2, 3), byCategory.map { it.id }.sorted())
        val picnic = byCategory.first { it.id == 3 }
        assertTrue(picnic.purchased && picnic.inWishlist && !picnic.archived)
        assertEquals(listOf(progress), picnic.readProgress)
        // the inventory, not the stored JSON, tells what is owned
        assertFalse(repository.getItemsByIds(listOf(1)).get().single().purchased)

        // Latest books by creation time: item 3 (200) before item 1 (100), with item 2 left out as
        // audio.
        assertEquals(listOf(3, 1), repository.getLatestItems(listOf(ItemType.BOOK), 10, 0).get().map { it.id })
        // Only inventory items count, so book 1 drops out and book 3 remains.
        assertEquals(listOf(3), repository.getInventoryItems(listOf(ItemType.BOOK), false, 10, 0).get().map { it.id })
        // With all types allowed, items come as 3 then 2, the order of their inventory updatedAt
        // values 20 and 10.
        assertEquals(listOf(3, 2), repository.getInventoryItems(ItemType.values().toList(), false, 10, 0).get().map { it.id })
        // Search ignores case and matches creator names and tags: the lowercase query finds item 1
        // by its author, and the partial word finds item 3 by its tag.
        assertEquals(listOf(1), repository.searchItems("герберт").get().map { it.id })
        assertEquals(listOf(3), repository.searchItems("фантаст").get().map { it.id })
        // Item 3 is the one with saved progress, and it is the only item returned.
        assertEquals(listOf(3), repository.getConsumedItems(5).get().map { it.id })
    }

    @Test
    fun olderProgressIsNotStoredNorEmitted() {
        // The observer subscribes before any save, so every emission is recorded.
        val observer = progressRepository.observeProgress().test()
        val newer = ItemProgressModel(1, "book", 0.6, "b", 200)
        progressRepository.saveProgress(listOf(newer)).run()
        // This record's timestamp is 100, older than the stored 200, so the stored value and the
        // single emission both stay the newer record.
        progressRepository.saveProgress(listOf(ItemProgressModel(1, "book", 0.2, "a", 100))).run()

        assertEquals(listOf(newer), progressRepository.getProgress(1).get())
        observer.assertValuesOnly(newer)
    }

    /**
     * Subscribes on io and blocks, so each database call finishes before the next assertion.
     */
    private fun <T : Any> Single<T>.get(): T = subscribeOn(Schedulers.io()).blockingGet()

    private fun Completable.run() = subscribeOn(Schedulers.io()).blockingAwait()
}
