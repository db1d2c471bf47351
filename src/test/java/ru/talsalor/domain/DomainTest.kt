/*
 * Drives the domain interactors and use cases under Robolectric, with proxy fakes for their
 * repositories and a real Settings and NetworkStateReceiver built on the test application. `fake`
 * answers only the members a test names, and every other call finishes empty, so each test feeds
 * data into just the path it checks. Recording lambdas append to local lists, so the assertions
 * check the order of repository calls as well as the results.
 */
package ru.talsalor.domain

import android.os.Looper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.processors.PublishProcessor
import java.io.File
import java.io.IOException
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.talsalor.TalsalorApp
import ru.talsalor.data.model.domain.BadgeModel
import ru.talsalor.data.model.domain.FeatureModel
import ru.talsalor.data.model.domain.FeatureToggleList
import ru.talsalor.data.model.domain.InventoryModel
import ru.talsalor.data.model.domain.NoteModel
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.data.model.presentation.EventModel
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.common.FilterType
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.interactors.DownloadItemInteractorImpl
import ru.talsalor.domain.interactors.InventoryInteractorImpl
import ru.talsalor.domain.interactors.ShowcaseInteractorImpl
import ru.talsalor.domain.interactors.UpdateAccountInteractorImpl
import ru.talsalor.domain.interactors.interfaces.InventoryInteractor.ActionType
import ru.talsalor.domain.interactors.interfaces.UpdateAccountInteractor.UpdateType
import ru.talsalor.domain.repository.interfaces.local.BadgeDbRepository
import ru.talsalor.domain.repository.interfaces.local.FeatureDbRepository
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.interfaces.net.BadgeNetRepository
import ru.talsalor.domain.repository.interfaces.net.CategoryNetRepository
import ru.talsalor.domain.repository.interfaces.net.FeatureNetRepository
import ru.talsalor.domain.repository.interfaces.net.NoteNetRepository
import ru.talsalor.domain.repository.local.CategoryDbRepository
import ru.talsalor.domain.repository.local.NoteDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.badges.GetBadgeUseCaseImpl
import ru.talsalor.domain.usecases.categories.GetShowcaseCategoriesUseCaseImpl
import ru.talsalor.domain.usecases.features.GetFeatureToggleListUseCaseImpl
import ru.talsalor.domain.usecases.features.interfaces.GetFeatureToggleListUseCase
import ru.talsalor.domain.usecases.items.GetAudioItemsUseCaseImpl
import ru.talsalor.domain.usecases.items.interfaces.DownloadItemUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByCategoryUseCase
import ru.talsalor.domain.usecases.items.interfaces.UnzipItemUseCase
import ru.talsalor.domain.usecases.notes.UpdateNotesUseCaseImpl
import ru.talsalor.environment.Settings
import ru.talsalor.environment.receivers.NetworkStateReceiver
import ru.talsalor.other.ItemFilesUtils

/**
 * A fake of a repository or use-case interface: the named members answer as given, the others
 * complete empty.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T> fake(vararg answers: Pair<String, (Array<Any?>) -> Any?>): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        answers.toMap()[method.name]?.invoke(args ?: emptyArray()) ?: when (method.returnType) {
            // Members are matched by name alone, so overloads share one answer and, for duplicate
            // names, the last pair wins through toMap. An answer that returns null falls through
            // to these defaults too; a Completable completes at once.
            Completable::class.java -> Completable.complete()
            // A Single succeeds with an empty list, whatever element type the interface declares;
            // Observable and Flowable complete with no items, and any other return type gets null.
            Single::class.java -> Single.just(emptyList<Any>())
            Observable::class.java -> Observable.empty<Any>()
            Flowable::class.java -> Flowable.empty<Any>()
            else -> null
        }
    } as T

/**
 * Runs with the app's own Application class, so Settings and NetworkStateReceiver get a real
 * context; JUnit builds a new instance, and so new fields, for each test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TalsalorApp::class)
class DomainTest {

    private val context = RuntimeEnvironment.getApplication()
    private val settings = Settings(context)
    private val networkStateReceiver = NetworkStateReceiver(context, settings)

    @Test
    fun showcaseOrdersCategoryGroupsByTheirOwnWeightOnEveryLoadAndHidesEventsWithoutAnOffer() {
        // Only a and b carry a weight. The expected values 107, 105 and 100 put each group's
        // weight at 100 more than its category's, and c's unset weight gives 100.
        val categories = listOf(CategoryModel(1, "a", weight = 5), CategoryModel(2, "b", weight = 7), CategoryModel(3, "c"))
        // Answers each category with one item whose id is that category's id.
        val itemsByCategory = object : GetItemsByCategoryUseCase {
            override fun execute(categoryId: Int, limit: Int, offset: Int, sourceType: SourceType, filterTypes: List<FilterType>) =
                Observable.just(ItemGroupModel(items = listOf(ItemViewModel(id = categoryId))))
        }
        // Store and server return the same categories, so the result does not depend on which
        // source the use case reads.
        val showcaseCategories = GetShowcaseCategoriesUseCaseImpl(
            fake<CategoryDbRepository>("getShowcaseCategories" to { Observable.just(categories) }),
            fake<CategoryNetRepository>("getShowcaseCategories" to { Single.just(categories) }), itemsByCategory)
        // Every other dependency is an empty fake, so the item groups come only from these
        // categories.
        val showcase = ShowcaseInteractorImpl(fake(), showcaseCategories, fake(), fake(), fake(), fake(), fake(), fake(),
            fake(), fake(), fake(), networkStateReceiver, settings)
        // With no current offer, the single event entry must come out hidden, as asserted below.
        settings.currentOfferModel = null

        // Loading twice checks that the weight is not added again to the same category objects: a
        // second pass that added 100 again would give 207, 205 and 200.
        repeat(2) {
            // toList collects every emitted entry, and blockingGet waits for the Observable to
            // complete.
            val groups = showcase.loadShowcase().toList().blockingGet()
            assertEquals(listOf("b" to 107, "a" to 105, "c" to 100),
                groups.filterIsInstance<ItemGroupModel>().map { it.title to it.weight })
            assertFalse(groups.filterIsInstance<EventModel>().single().visible)
        }
    }

    @Test
    fun combinedSourceGivesTheServersItemsStoredThenTheStoredOnesEachWithItsBadges() {
        // Collects the first argument of every saveItems call, which is what the use case writes
        // to the store.
        val saved = mutableListOf<Any?>()
        val db = fake<ItemDbRepository>("getLatestItems" to { Single.just(listOf(ItemViewModel(id = 2))) },
            "saveItems" to { saved += it[0]; Completable.complete() })
        val net = fake<ItemNetRepository>("getLatestItems" to { Single.just(listOf(ItemViewModel(id = 1))) })
        // The store holds item 2 and the server item 1, and each has a badge that only its own
        // repository knows.
        val badges = GetBadgeUseCaseImpl(
            fake<BadgeDbRepository>("getBadges" to { Single.just(listOf(BadgeModel(name = "stored", itemIds = listOf(2)))) }),
            fake<BadgeNetRepository>("getBadges" to { Single.just(listOf(BadgeModel(name = "new", itemIds = listOf(1)))) }))

        // NET_AND_DB with limit 10 from offset 0; two groups are expected, the server's first.
        val groups = GetAudioItemsUseCaseImpl(db, net, badges).execute(10, 0, SourceType.NET_AND_DB).toList().blockingGet()

        assertEquals(listOf(ContentType.AUDIOS, ContentType.AUDIOS), groups.map { it.contentType })
        // Item 1 carries the server's badge name and item 2 the stored one.
        assertEquals(listOf(listOf(1 to listOf("new")), listOf(2 to listOf("stored"))),
            groups.map { group -> group.items.map { it.id to it.badges } })
        // The server's items are written once, already carrying their badges; the stored item is
        // not written back.
        assertEquals(listOf(listOf(ItemViewModel(id = 1, badges = listOf("new")))), saved)
    }

    @Test
    fun featureTogglesAreRefreshedWithTheAccountAndAServerFailureKeepsTheStoredOnes() {
        // The stored list for offer 3 has one toggle switched off, and it must survive the failed
        // refresh unchanged.
        val stored = FeatureToggleList(3, listOf(FeatureModel(2, "hybrids_enabled", false)))
        settings.currentFeatureToggleList = stored
        // Turns true if the use case writes any list to the store.
        var written = false
        // The server answers every toggle request with an IOException.
        val toggles = GetFeatureToggleListUseCaseImpl(
            fake<FeatureDbRepository>("updateFeatureLists" to { written = true; Completable.complete() }),
            fake<FeatureNetRepository>("getFeatureToggleList" to { Single.error<List<FeatureToggleList>>(IOException()) }),
            settings)
        val actions = mutableListOf<GetFeatureToggleListUseCase.ActionType>()
        // Wraps the real use case to record, in order, each action the account update asks for.
        val recordingToggles = object : GetFeatureToggleListUseCase {
            override fun execute(action: GetFeatureToggleListUseCase.ActionType) = toggles.execute(action).also { actions += action }
        }
        var result: Boolean? = null

        // UPDATE_ALL with every other dependency an empty fake; the callback receives the update's
        // outcome.
        UpdateAccountInteractorImpl(fake(), fake(), fake(), fake(), fake(), fake(), fake(), fake(), fake(),
            recordingToggles, true, settings).execute(UpdateType.UPDATE_ALL) { result = it }
        // Idling Robolectric's main looper runs the tasks posted to it, so a result delivered
        // there reaches `result`; the sleep gives background work time between checks.
        while (result == null) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // The account update still reports success although the toggle refresh failed.
        assertEquals(true, result)
        // Exactly one toggle action is asked for: the refresh of the current list.
        assertEquals(listOf(GetFeatureToggleListUseCase.ActionType.UPDATE_CURRENT_FEATURE_TOGGLE_LIST), actions)
        assertEquals(stored, settings.currentFeatureToggleList)
        assertFalse(written)
    }

    @Test
    fun inventoryChangesTheServerFirstThenTheStoredInventory() {
        val calls = mutableListOf<String>()
        // it[1] is changeInventory's second argument, which the expected text shows to be the
        // action type.
        val net = fake<ItemNetRepository>("changeInventory" to { calls += "server ${it[1]}"; Completable.complete() })
        // The stored inventory for item 7 is purchased; each update is recorded as its purchased
        // and archived flags.
        val db = fake<ItemDbRepository>("getInventory" to { Single.just(listOf(InventoryModel(7, purchased = true))) },
            "updateInventory" to { (it[0] as InventoryModel).run { calls += "stored $purchased $archived" }; Completable.complete() })

        // blockingAwait waits for the whole server-then-store chain to finish.
        InventoryInteractorImpl(net, db, fake(), networkStateReceiver, settings)
            .execute(7, actionType = ActionType.PUT_TO_ARCHIVE, itemModel = ItemViewModel(id = 7)).blockingAwait()

        // The server comes first, then the stored copy with purchased kept and archived set.
        assertEquals(listOf("server PUT_TO_ARCHIVE", "stored true true"), calls)
        // The interactor also records the changed item's id in Settings.
        assertEquals(7, settings.lastChangedItemId)
    }

    @Test
    fun notesSyncSendsTheOfflineChangesThenKeepsTheServersNotes() {
        val calls = mutableListOf<String>()
        // Two offline deletions, ids 5 and -2, and one offline note with id -3.
        val db = fake<NoteDbRepository>("getUnsyncedDeletedNoteIds" to { Single.just(listOf(5, -2)) },
            "getUnsyncedNotes" to { Single.just(listOf(NoteModel(id = -3, name = "offline"))) },
            "replaceNotes" to { calls += "replaced by ${it[0]}"; Completable.complete() })
        // The server gives id 9 to the added note and then lists only that note.
        val net = fake<NoteNetRepository>("deleteNote" to { calls += "deleted ${it[0]}"; Completable.complete() },
            "addNote" to { calls += "sent ${(it[0] as NoteModel).id}"; Single.just(9) },
            "getNotes" to { Single.just(listOf(NoteModel(id = 9))) })

        UpdateNotesUseCaseImpl(net, db).execute().blockingAwait()

        // Only id 5 is deleted on the server, so -2 is not sent. The offline note goes out with id
        // 0 rather than -3, and the store is replaced by the server's list last; the order of the
        // three entries is part of the check.
        assertEquals(listOf("deleted 5", "sent 0", "replaced by ${listOf(NoteModel(id = 9))}"), calls)
    }

    @Test
    fun downloadProgressReachesEveryObserverAndACancelledDownloadLeavesNoFiles() {
        // One PublishProcessor per item plays that download's progress; it emits only to
        // subscribers present at the time and replays nothing.
        val downloads = mapOf(1 to PublishProcessor.create<Float>(), 2 to PublishProcessor.create<Float>())
        // Unzipping finishes at once with no progress of its own.
        val interactor = DownloadItemInteractorImpl(
            object : DownloadItemUseCase { override fun execute(itemId: Int) = downloads.getValue(itemId) },
            object : UnzipItemUseCase { override fun execute(itemId: Int) = Flowable.empty<Float>() })
        // downloadItem subscribes to the processor asynchronously, and values emitted before that
        // would be lost, so this waits until it has a subscriber.
        fun started(itemId: Int) { while (!downloads.getValue(itemId).hasSubscribers()) Thread.sleep(5) }

        // One observer subscribes before the download starts and one after, to check that both
        // receive the same progress.
        val before = interactor.observeProgress(1).test()
        interactor.downloadItem(1)
        started(1)
        val after = interactor.observeProgress(1).test()
        // Half progress, then completion; the expected values show completion reported as progress
        // 1f.
        downloads.getValue(1).run { onNext(0.5f); onComplete() }
        // Both observers see the same two triples and then complete; the third element is asserted
        // as given.
        listOf(before, after).forEach { it.assertValues(Triple(1, 0.5f, "0"), Triple(1, 1f, "2")).assertComplete() }
        // A finished download is no longer counted as downloading.
        assertFalse(interactor.isItemDownloading(1))

        // Creates item 2's file folder with one file in it, so the cancel must remove existing
        // files.
        val folder = File(ItemFilesUtils.getItemFilesFolderPath(2)).apply { mkdirs(); resolve("part").writeText("x") }
        val cancelled = interactor.observeProgress(2).test()
        interactor.downloadItem(2)
        started(2)
        assertTrue(interactor.isItemDownloading(2))
        // Cancelling emits progress 0f without completing the observer, deletes the folder and
        // unsubscribes from the download.
        interactor.cancelDownload(2)
        cancelled.assertValues(Triple(2, 0f, "3")).assertNotComplete()
        assertFalse(folder.exists() || downloads.getValue(2).hasSubscribers())

        // A fresh, not yet disposed Disposable, tracked under item 2 and the screen name.
        val subscription = Disposable.empty()
        interactor.addSubscription(2, subscription, "screen")
        assertTrue(interactor.subscriptionExistsForScreen(2, "screen"))
        // Removing by screen disposes the subscription and forgets it.
        interactor.removeAllSubscriptionsForScreen("screen")
        assertTrue(subscription.isDisposed)
        assertFalse(interactor.subscriptionExistsForScreen(2, "screen"))
    }
}
