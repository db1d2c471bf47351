package ru.talsalor.environment

import android.app.Activity
import org.robolectric.RuntimeEnvironment
import com.google.firebase.analytics.FirebaseAnalytics
import com.yandex.metrica.YandexMetrica
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import ru.talsalor.data.model.domain.AccountUser
import ru.talsalor.data.model.domain.FeatureModel
import ru.talsalor.data.model.domain.FeatureToggleList
import ru.talsalor.data.model.domain.FullOfferModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ItemType
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.interactors.interfaces.InventoryInteractor
import ru.talsalor.domain.repository.interfaces.local.FeatureDbRepository
import ru.talsalor.domain.repository.interfaces.net.FeatureNetRepository
import ru.talsalor.domain.usecases.features.GetFeatureToggleListUseCaseImpl
import ru.talsalor.domain.usecases.features.interfaces.GetFeatureToggleListUseCase.ActionType
import ru.talsalor.domain.usecases.inventory.interfaces.VerifyPurchaseUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByGoogleIdsUseCase
import ru.talsalor.environment.analytics.AnalyticsInteractorImpl
import ru.talsalor.environment.analytics.CategoryClick
import ru.talsalor.environment.billing.BillingInteractorImpl
import ru.talsalor.environment.offer.SingleCorporateOfferDetailsImpl
import ru.talsalor.other.rx.DisposableManager
import ru.talsalor.other.util.UserUtils

@RunWith(RobolectricTestRunner::class)
class EnvironmentTest {

    private val context = RuntimeEnvironment.getApplication()
    private val settings = Settings(context)

    @Test
    fun categoryClickReachesBothAnalyticsServices() {
        YandexMetrica.events.clear()
        FirebaseAnalytics.getInstance(context).events.clear()
        AnalyticsInteractorImpl(context, settings, SingleCorporateOfferDetailsImpl(context))
            .onCategoryClick(CategoryClick.FROM_CATALOG, 42).blockingAwait()

        assertEquals("category_click_from_catalog" to 42, YandexMetrica.events.single().let { it.first to it.second["category_id"] })
        val (name, bundle) = FirebaseAnalytics.getInstance(context).events.single()
        assertEquals("category_click_from_catalog", name)
        assertEquals("42", bundle.getString("category_id"))
    }

    @Test
    fun buyingFromTheUnpaidStoreEndsCancelled() {
        val inventory = object : InventoryInteractor {
            override fun execute(itemId: Int, inAppId: String?, itemType: ItemType?, actionType: InventoryInteractor.ActionType,
                                 itemModel: ItemViewModel?, pendingPurchase: Boolean) = Completable.error(AssertionError("granted"))
        }
        val verify = object : VerifyPurchaseUseCase {
            override fun execute(purchaseJson: String, sku: String, isNewPurchase: Boolean) = Single.just(7)
        }
        val byGoogleIds = object : GetItemsByGoogleIdsUseCase {
            override fun execute(googleIds: List<String>, sourceType: SourceType) = Observable.just(emptyList<ItemViewModel>())
        }
        val billing = BillingInteractorImpl(context, inventory, verify, byGoogleIds)
        var cancelled = false
        var bought: Boolean? = null
        billing.buyBook(Robolectric.buildActivity(Activity::class.java).setup().get(), "ru.talsalor.book.7",
            { cancelled = true }, { bought = it }, DisposableManager())
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(cancelled)
        assertNull(bought)
    }

    @Test
    fun resetForgetsTheSessionAndMakesTheNextStartAFirstLaunch() {
        settings.accountUser = AccountUser(userId = 1, token = "t")
        settings.currentOfferModel = FullOfferModel(id = 3)
        settings.temporaryOfferId = "5"
        settings.firstLaunch = false
        settings.isTokenRefreshed = true
        settings.saveLastItemId(9)
        settings.saveLastItemType(ItemType.VIDEO)

        UserUtils.resetSettings(settings)

        assertNull(settings.accountUser)
        assertNull(settings.currentOfferModel)
        assertNull(settings.temporaryOfferId)
        assertTrue(settings.firstLaunch)
        assertFalse(settings.isTokenRefreshed)
        assertEquals(ItemType.UNKNOWN, settings.getLastItemType())
        assertEquals(-1, settings.getLastOpenedItemIdForType(ItemType.VIDEO))
    }

    @Test
    fun featureTogglesComeFromPreferencesAndAreRefreshedFromTheServer() {
        val stored = mutableListOf<FeatureToggleList>()
        val db = object : FeatureDbRepository {
            override fun getFeatureListByOfferId(offerId: Int) = Single.just(stored.filter { it.offerId == offerId })
            override fun updateFeatureLists(featureLists: List<FeatureToggleList>) =
                Completable.fromAction { stored.clear(); stored.addAll(featureLists) }
        }
        val server = FeatureToggleList(3, listOf(FeatureModel(2, "hybrids_enabled", false)))
        val net = object : FeatureNetRepository {
            override fun getFeatureToggleList() = Single.just(listOf(server))
        }
        settings.currentOfferModel = FullOfferModel(id = 3)
        settings.currentFeatureToggleList = null
        val useCase = GetFeatureToggleListUseCaseImpl(db, net, settings)

        // nothing stored yet: the defaults for the current offer
        assertEquals(listOf(FeatureToggleList(3, FeatureToggleList.DEFAULT_FEATURE_TOGGLE_LIST)),
            useCase.execute(ActionType.GET_FEATURE_TOGGLE_LIST).blockingGet())

        assertEquals(listOf(server), useCase.execute(ActionType.UPDATE_CURRENT_FEATURE_TOGGLE_LIST).blockingGet())
        assertEquals(server, settings.currentFeatureToggleList)
        assertEquals(listOf(server), stored)
        assertEquals(listOf(server), useCase.execute(ActionType.GET_FEATURE_TOGGLE_LIST).blockingGet())
    }
}
