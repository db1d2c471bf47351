/*
 * Checks environment code under Robolectric against the analytics stubs, an in-memory feature
 * store and the real Settings. A category click must reach both analytics recorders with the same
 * id. Feature toggles must fall back to defaults and then follow the server, and many threads
 * reading the device id for the first time must all see one value.
 */
package ru.talsalor.environment

import org.robolectric.RuntimeEnvironment
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.preference.PreferenceManager
import com.yandex.metrica.YandexMetrica
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CyclicBarrier
import kotlin.concurrent.thread
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.talsalor.data.model.domain.FeatureModel
import ru.talsalor.data.model.domain.FeatureToggleList
import ru.talsalor.data.model.domain.FullOfferModel
import ru.talsalor.domain.repository.interfaces.local.FeatureDbRepository
import ru.talsalor.domain.repository.interfaces.net.FeatureNetRepository
import ru.talsalor.domain.usecases.features.GetFeatureToggleListUseCaseImpl
import ru.talsalor.domain.usecases.features.interfaces.GetFeatureToggleListUseCase.ActionType
import ru.talsalor.environment.analytics.AnalyticsInteractorImpl
import ru.talsalor.environment.analytics.CategoryClick
import ru.talsalor.environment.offer.SingleCorporateOfferDetailsImpl

@RunWith(RobolectricTestRunner::class)
class EnvironmentTest {

    private val context = RuntimeEnvironment.getApplication()
    private val settings = Settings(context)

    @Test
    fun categoryClickReachesBothAnalyticsServices() {
        // The stubs keep their events in process-wide singletons, so earlier events are cleared
        // for single() below.
        YandexMetrica.events.clear()
        FirebaseAnalytics.getInstance(context).events.clear()
        AnalyticsInteractorImpl(context, settings, SingleCorporateOfferDetailsImpl(context))
            .onCategoryClick(CategoryClick.FROM_CATALOG, 42).blockingAwait()

        // Yandex gets the id as the Int 42, and Firebase gets it as the String "42" in a Bundle.
        assertEquals("category_click_from_catalog" to 42, YandexMetrica.events.single().let { it.first to it.second["category_id"] })
        val (name, bundle) = FirebaseAnalytics.getInstance(context).events.single()
        assertEquals("category_click_from_catalog", name)
        assertEquals("42", bundle.getString("category_id"))
    }

    @Test
    fun featureTogglesComeFromPreferencesAndAreRefreshedFromTheServer() {
        val stored = mutableListOf<FeatureToggleList>()
        // An in-memory store: reads filter by offer id, and an update replaces everything.
        val db = object : FeatureDbRepository {
            override fun getFeatureListByOfferId(offerId: Int) = Single.just(stored.filter { it.offerId == offerId })
            override fun updateFeatureLists(featureLists: List<FeatureToggleList>) =
                Completable.fromAction { stored.clear(); stored.addAll(featureLists) }
        }
        val server = FeatureToggleList(3, listOf(FeatureModel(2, "hybrids_enabled", false)))
        val net = object : FeatureNetRepository {
            override fun getFeatureToggleList() = Single.just(listOf(server))
        }
        // Current offer 3 with no toggle list in Settings, so the use case must fall back to its
        // defaults.
        settings.currentOfferModel = FullOfferModel(id = 3)
        settings.currentFeatureToggleList = null
        val useCase = GetFeatureToggleListUseCaseImpl(db, net, settings)

        // nothing stored yet: the defaults for the current offer
        assertEquals(listOf(FeatureToggleList(3, FeatureToggleList.DEFAULT_FEATURE_TOGGLE_LIST)),
            useCase.execute(ActionType.GET_FEATURE_TOGGLE_LIST).blockingGet())

        // The refresh writes the server's list both to Settings and to the store, and the read
        // after it returns that list.
        assertEquals(listOf(server), useCase.execute(ActionType.UPDATE_CURRENT_FEATURE_TOGGLE_LIST).blockingGet())
        assertEquals(server, settings.currentFeatureToggleList)
        assertEquals(listOf(server), stored)
        assertEquals(listOf(server), useCase.execute(ActionType.GET_FEATURE_TOGGLE_LIST).blockingGet())
    }

    @Test
    fun concurrentFirstReadsGiveOneDeviceId() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        repeat(50) {
            // commit clears synchronously, so every round starts with no device id stored.
            prefs.edit().clear().commit()
            // The barrier releases all eight threads together to ask for the id; 50 rounds give
            // the race many chances to show.
            val start = CyclicBarrier(8)
            val ids = ConcurrentHashMap.newKeySet<String>()
            (1..8).map { thread { start.await(); ids += settings.deviceId } }.forEach { it.join() }
            // All eight reads in a round must give the same id.
            assertEquals(1, ids.size)
        }
    }
}
