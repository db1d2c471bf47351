/*
 * Posts per-item Android notifications for downloading and unpacking, each with a progress bar, a
 * cancel action that broadcasts to NotificationReceiver, and a tap target that opens an
 * authorization activity with the item's id and type. Construction creates the notification
 * channel on Android O and later, plus one builder that every call reconfigures.
 * showProgressNotification is called as progress changes and is throttled. showFinishNotification
 * replaces the bar with completion text. cancelNotification removes an item's notification and its
 * bookkeeping. Item ids double as notification ids.
 */
package ru.talsalor.environment.net.download

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.util.SparseArray

import androidx.core.app.NotificationCompat

import ru.talsalor.TalsalorApp
import ru.talsalor.TalsalorBuildType
import ru.talsalor.BuildConfig
import ru.talsalor.R
import ru.talsalor.component.authorization.activity.AuthorizationActivity
import ru.talsalor.component.authorization.activity.AuthorizationActivityDefault
import ru.talsalor.environment.receivers.NotificationReceiver

class ProgressNotificator(channelId: String, channelName: String, channelDescription: String) {
    /**
     * Shared by all items and calls; fields a call does not set keep the values from the previous
     * call.
     */
    private val progressNotificationBuilder: NotificationCompat.Builder

    /**
     * Last time when notification was updated.
     */
    private var lastNotificationUpdate = 0L
    private val notificationManager: NotificationManager
    val context: Context
    /**
     * Start time per item id, recorded on the first progress call for that item and removed on
     * cancel.
     */
    private val startNotificationTimes: SparseArray<Long>
    private val itemProgress: SparseArray<ItemProgressData>
    /**
     * Item whose notification was last updated; -1 until the first progress call.
     */
    var currentItemId: Int

    enum class Operation {
        DOWNLOADING,
        UNPACKING
    }

    /**
     * The progress of one item's download or unpacking, as its notification shows it.
     */
    inner class ItemProgressData(itemId: Int, itemName: String, itemProgressPercent: Float, operation: Operation) {
        val itemId: Int
        val itemName: String
        private val itemProgressPercent: Float
        private val operation: Operation

        fun getItemProgressPercent(): Float {
            return itemProgressPercent
        }

        /**
         * Resolves the localized prefix from the operation each time it is read, using the outer
         * class's context.
         */
        private val operationPrefix: String
            get() {
                var prefix = ""
                when (operation) {
                    Operation.DOWNLOADING -> prefix = context.getString(R.string.notification_downloading)
                    Operation.UNPACKING -> prefix = context.getString(R.string.notification_unpacking)
                }
                return prefix
            }
        /**
         * Example: for UNPACKING and "Map pack" this gives the unpacking string, a colon, a space
         * and then "Map pack".
         */
        val notificationText: String
            get() = this.operationPrefix + ": " + itemName

        init {
            this.itemId = itemId
            this.itemName = itemName
            this.itemProgressPercent = itemProgressPercent
            this.operation = operation
        }
    }

    /**
     * Show progress notification.
     *
     * @param itemId Identifier of the object
     * @param itemName Name of the object
     * @param itemProgressPercent Progress value in 0..1
     * @param operation Operation type
     */
    fun showProgressNotification(
        itemId: Int, itemType: String, itemName: String, itemProgressPercent: Float,
        operation: Operation
    ) {
        val currentData =
            ItemProgressData(itemId, itemName, itemProgressPercent, operation)
        // Within 500 ms of the last update, a repeat for the same item is dropped, but a different
        // item always gets through. Example: item 7 at t=1000 is shown, item 7 at t=1300 is
        // dropped, and item 8 at t=1300 is shown and becomes current. The timestamp is shared
        // across all items.
        if (System.currentTimeMillis() - lastNotificationUpdate < MIN_NOTIFICATION_UPDATE_INTERVAL) {
            if (itemId == currentItemId) {
                return
            }
        }
        lastNotificationUpdate = System.currentTimeMillis()

        currentItemId = itemId


        val summaryNotification = NotificationCompat.InboxStyle()
        summaryNotification.setBigContentTitle(context.getString(R.string.app_name))

        // Records only the first call for an item, so later updates keep the original start time.
        if (startNotificationTimes[itemId] == null) {
            val startTime = System.currentTimeMillis()
            startNotificationTimes.put(itemId, startTime)
        }


        // SAC builds open a different authorization activity; the extras are the same either way.
        val isSacBuild = BuildConfig.TALSALOR_BUILD_TYPE == TalsalorBuildType.SAC

        val notificationIntent = Intent(context, if (isSacBuild) AuthorizationActivityDefault::class.java else AuthorizationActivity::class.java)
        notificationIntent.putExtra("content_id", itemId.toString())
        notificationIntent.putExtra("content_type", itemType)

        // The request code is offset by the item id so each item keeps its own PendingIntent; with
        // FLAG_UPDATE_CURRENT an equal code would overwrite another item's extras. FLAG_IMMUTABLE
        // is required for PendingIntents on Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(
            context,
            DOWNLOAD_PENDING_INTENT_ID + itemId,
            notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val cancelIntent = Intent(context, NotificationReceiver::class.java)
            .putExtra(NotificationReceiver.PROPERTY_MESSAGE_TYPE, NotificationReceiver.MESSAGE_TYPE_ACTION_DELETE)
            .putExtra(NotificationReceiver.PROPERTY_ITEM_ID, itemId)
        val cancelPendingIntent = PendingIntent.getBroadcast(context, DOWNLOAD_PENDING_INTENT_ID + itemId, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // addAction appends to this list, so clearing it first keeps a single cancel button
        // instead of adding another one on every update.
        progressNotificationBuilder.mActions = ArrayList()
        progressNotificationBuilder.addAction(R.drawable.ic_close_24dp, context.resources.getString(R.string.cancel_button), cancelPendingIntent)

        // The 0..1 fraction is scaled to 0..100 and truncated, so 0.426 becomes 42.
        progressNotificationBuilder
            .setContentIntent(pendingIntent)
            .setAutoCancel(false)
            .setContentTitle(currentData.notificationText)
            .setContentText("")
            .setProgress(100, (currentData.getItemProgressPercent() * 100).toInt(), false)
            .setSortKey(currentData.itemName)
            .setSound(null)
            .setVibrate(longArrayOf(0L))
            .setWhen(0)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)



        summaryNotification.addLine(currentData.notificationText)


        // Posting with the same id replaces this item's previous notification instead of stacking
        // a new one.
        notificationManager.notify(itemId, progressNotificationBuilder.build())
    }

    /**
     * Uses the same request code as the progress path, so this tap intent replaces the one created
     * during progress for this item.
     */
    fun showFinishNotification(
        itemId: Int,
        itemType: String,
        title: String,
        operation: Operation = Operation.DOWNLOADING
    ) {
        val isSacBuild = BuildConfig.TALSALOR_BUILD_TYPE == TalsalorBuildType.SAC
        val notificationIntent = Intent(context, if (isSacBuild) AuthorizationActivityDefault::class.java else AuthorizationActivity::class.java)
        notificationIntent.putExtra("content_id", itemId.toString())
        notificationIntent.putExtra("content_type", itemType)

        val pendingIntent = PendingIntent.getActivity(
            context,
            DOWNLOAD_PENDING_INTENT_ID + itemId,
            notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)


        // Clearing the actions leaves the finished notification without a cancel button.
        progressNotificationBuilder.mActions = ArrayList()
        val notificationText: String
        if (operation == Operation.DOWNLOADING) {
            notificationText = context.getString(R.string.notification_downloading_finish)
        } else {
            notificationText = context.getString(R.string.notification_unpacking_finish)
        }
        // setProgress(0, 0, false) removes the bar, and auto-cancel dismisses the notification
        // when it is tapped.
        progressNotificationBuilder.setContentIntent(pendingIntent)
            .setProgress(0, 0, false)
            .setContentTitle(title)
            .setContentText(notificationText)
            .setAutoCancel(true)

        notificationManager.notify(itemId, progressNotificationBuilder.build())
    }

    /**
     * Cancel progress notification with given ID
     *
     * @param itemId Identifier of the object
     */
    fun cancelNotification(itemId: Int) {
        // The shared builder's actions are cleared as well, so the next build does not carry this
        // item's cancel action.
        itemProgress.remove(itemId)
        notificationManager.cancel(itemId)
        startNotificationTimes.remove(itemId)
        progressNotificationBuilder.mActions = ArrayList()
    }

    /**
     * Clears the start times of all items, not only those tied to the summary.
     */
    fun cancelSummary() {
        notificationManager.cancel(SUMMARY_NOTIFICATION_ID)
        startNotificationTimes.clear()
    }

    companion object {
        const val DOWNLOAD_NOTIFICATION_GROUP = "ru.talsalor.environment.net.download.ProgressNotificator.download_notification_group"
        const val TAG = "DOWNLOAD_NOTIFICATION"

        /**
         * Minimum interval between notification updates in milliseconds
         */
        const val MIN_NOTIFICATION_UPDATE_INTERVAL: Long = 500

        const val SUMMARY_NOTIFICATION_ID = 12345

        private const val DOWNLOAD_PENDING_INTENT_ID = 100500
    }

    init {
        // Reads the application context from TalsalorApp.instance, so that instance must exist
        // before this class is constructed.
        context = TalsalorApp.instance.applicationContext

        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Notification channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O on. Low importance with sound and vibration off
            // keeps frequent progress updates silent. Recreating an existing channel id leaves the
            // user's channel settings unchanged.
            val notificationChannel = NotificationChannel(
                channelId, channelName, NotificationManager.IMPORTANCE_LOW
            )
            notificationChannel.description = channelDescription
            notificationChannel.enableLights(true)
            notificationChannel.setSound(null, null)
            notificationChannel.enableVibration(false)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // setOnlyAlertOnce stops repeated notify calls for the same id from alerting again, and
        // the group key bundles all item notifications together.
        progressNotificationBuilder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_stat_talsalor_action_bar_source)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
            .setAutoCancel(false)
            .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
            .setSound(null)
            .setVibrate(longArrayOf(0L))
            .setOngoing(false)
            .setGroup(DOWNLOAD_NOTIFICATION_GROUP)
            .setShowWhen(false)
            .setOnlyAlertOnce(true)

        startNotificationTimes = SparseArray()
        itemProgress = SparseArray()
        currentItemId = -1
    }
}
