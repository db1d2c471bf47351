/*
 * Runs purchase, restore, download and mini-player flows from the app's launch activity through
 * the main screen's catalogue tab, finding rows by their texts with the items-list helpers. The
 * store is driven through static state on BillingClient: purchaseFlow answers a purchase with a
 * receipt, ownedPurchases holds what the store reports as owned, and resetStore clears both after
 * every test. start keeps the ActivityController, so a test can pause, stop and resume the main
 * screen. holdDownload parks a download at its first progress value until the test releases it, so
 * the progress notification can be inspected before the download ends.
 */
package ru.talsalor.component.purchases

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.widget.VideoView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.material.tabs.TabLayout
import java.io.File
import java.util.concurrent.CountDownLatch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowVideoView
import ru.talsalor.R
import ru.talsalor.component.authorization.activity.AuthorizationActivity
import ru.talsalor.component.itemdetail.screens.item.ItemDetailFragment
import ru.talsalor.component.itemslist.ItemsListFragment
import ru.talsalor.component.itemslist.ItemsScreenTest
import ru.talsalor.component.main.MainScreenActivity
import ru.talsalor.domain.interactors.interfaces.DownloadItemInteractor
import ru.talsalor.other.ItemFilesUtils

class PurchasesAndDownloadsTest : ItemsScreenTest() {

    @After
    fun resetStore() {
        // Both are static, so without this a purchase answer or an owned receipt would carry over
        // into the next test.
        BillingClient.purchaseFlow = null
        BillingClient.ownedPurchases.clear()
    }

    /** The store's receipt of a paid purchase of the SKU. */
    private fun purchase(sku: String) = Purchase("""{"productId":"$sku","purchaseToken":"token-$sku","purchaseState":0}""",
        "token-$sku", arrayListOf(sku), Purchase.PurchaseState.PURCHASED)

    /** The app from its launcher to the main screen, whose life the test can go on with. */
    private fun start(): ActivityController<MainScreenActivity> {
        Robolectric.buildActivity(AuthorizationActivity::class.java).setup()
        idle()
        // Unlike the shared launch helper, this returns the controller instead of the activity, so
        // the main screen's lifecycle can be driven later.
        return Robolectric.buildActivity(MainScreenActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { idle() }
    }

    private fun MainScreenActivity.category(name: String): View {
        // Tab 1 shows the categories in tab_container; tapping a category's row opens the items
        // list in main_container.
        findViewById<TabLayout>(R.id.main_tabs)!!.getTabAt(1)!!.select()
        findViewById<View>(R.id.tab_container)!!.row(name).performClick()
        // The wait needs both the fragment's type and its created view, since root calls
        // requireView.
        waitFor { (screen as? ItemsListFragment)?.view != null }
        return screen!!.root
    }

    /**
     * The test expects each item's download notification to be posted with the item id as its id.
     */
    private fun notification(itemId: Int): Notification? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(itemId)

    /** Holds the item's download at its first progress, as a slow network would, until the latch is counted down. */
    private fun holdDownload(itemId: Int) = CountDownLatch(1).also { release ->
        inject<DownloadItemInteractor>().observeProgress(itemId).subscribe({ if (it.third == "0") runCatching { release.await() } }, {})
    }

    @Test
    fun aPaidPurchaseFromARowIsVerifiedAcknowledgedAndOwned() {
        // Every purchase flow is answered with a paid receipt for the SKU it was asked for.
        BillingClient.purchaseFlow = { purchase(it.sku) }
        signIn("boris@example.com", "boris-reads")
        val list = start().get().category("Fiction")
        list.click("Winter Station", "Купить")
        // The row offering Скачать after the Купить tap shows the purchase went through; the
        // single receipt the store holds must also be acknowledged.
        list.row("Winter Station", "Скачать")
        assertTrue(item(2).purchased)
        assertTrue(BillingClient.ownedPurchases.single().isAcknowledged)
    }

    @Test
    fun restoreGrantsWhatTheStoreOwnsOnFirstLaunchAndFromTheProfile() {
        signIn("boris@example.com", "boris-reads")
        BillingClient.ownedPurchases.add(purchase("ru.talsalor.book.quiet_ledger"))
        val main = start().get()
        // This receipt is in the store before start, so only the start-up restore can grant item
        // 3; the second is added afterwards, so only the profile's button can grant item 5.
        waitFor { item(3).purchased }
        BillingClient.ownedPurchases.add(purchase("ru.talsalor.book.ten_steps"))
        main.findViewById<View>(R.id.toolbar_avatar)!!.performClick()
        idle()
        main.screen!!.root.click("Восстановить покупки")
        waitFor { item(5).purchased }
    }

    @Test
    fun aDownloadNotifiesItsProgressAndEndCancelsFromTheNotificationAndItsEndOpensTheItem() {
        signIn()
        val main = start()
        // The user's purchase of item 2 is awaited first, so that item's row offers Скачать later
        // in the test.
        waitFor { item(2).purchased }
        val list = main.get().category("Fiction")
        // The latch is set before the tap, so the first progress value blocks and the notification
        // stays in its progress state.
        var release = holdDownload(1)
        list.click("The Lighthouse Keeper", "Скачать")
        waitFor { notification(1) != null }
        val progress = notification(1)!!
        assertEquals("Загрузка: The Lighthouse Keeper", progress.extras.getString(Notification.EXTRA_TITLE))
        // Both the tap intent and the cancel action's intent must be immutable PendingIntents.
        assertTrue(shadowOf(progress.contentIntent).isImmutable && shadowOf(progress.actions.single().actionIntent).isImmutable)
        release.countDown()
        waitFor { notification(1)!!.extras.getString(Notification.EXTRA_TEXT) == "Готово к чтению" }
        // Once released, the download finishes, and the item's folder holds exactly the two
        // chapter files.
        assertEquals(listOf("chapter1.html", "chapter2.html"), File(ItemFilesUtils.getItemFilesFolderPath(1)).list()!!.sorted())

        // A progress notification after a finished one is not cancelled by a tap; its cancel action stops the download.
        release = holdDownload(2)
        list.click("Winter Station", "Скачать")
        waitFor { notification(2) != null }
        // FLAG_AUTO_CANCEL must be clear on item 2's progress notification even though item 1's
        // finished one was posted before it.
        assertEquals(0, notification(2)!!.flags and Notification.FLAG_AUTO_CANCEL)
        assertTrue(File(ItemFilesUtils.getItemFilesFolderPath(2)).exists())
        // Sending the only action cancels the download: the notification goes away and the folder
        // started for it is deleted.
        notification(2)!!.actions.single().actionIntent.send()
        waitFor { notification(2) == null }
        assertFalse(File(ItemFilesUtils.getItemFilesFolderPath(2)).exists())
        // Releasing the held progress afterwards must not resume anything; the row still offers
        // Скачать.
        release.countDown()
        list.row("Winter Station", "Скачать")

        // The user leaves the app and taps the finish notification.
        main.pause().stop()
        notification(1)!!.contentIntent.send()
        Robolectric.buildActivity(AuthorizationActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idle()
        val opened = Robolectric.buildActivity(MainScreenActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { opened.screen is ItemDetailFragment }
        opened.screen!!.root.find("The Lighthouse Keeper")
    }

    @Test
    fun theLastOpenedVideoPlaysInTheMiniPlayerWhenTheMainScreenComesBack() {
        signIn("boris@example.com", "boris-reads")
        val main = start()
        val list = main.get().category("Science")
        list.click("How Cells Divide", "Добавить")
        list.click("How Cells Divide", "Скачать")
        list.click("How Cells Divide", "Открыть")
        // Item 10's video is added, downloaded and opened, then the main screen is cycled through
        // stop and start; the mini player must show the title, hold the video file from item 10's
        // folder and be in the started state.
        main.pause().stop().start().resume()
        val player = main.get().findViewById<View>(R.id.miniAudioPlayerContainer)!!
        player.find("How Cells Divide")
        val video = shadowOf(player.findViewById<VideoView>(R.id.mini_player_video))
        assertEquals(File(ItemFilesUtils.getItemFilesFolderPath(10), "video.webm").path, video.videoPath)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
    }
}
