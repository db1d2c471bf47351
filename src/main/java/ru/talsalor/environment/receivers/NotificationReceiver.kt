/*
 * Handles broadcasts from the download notifications. Only when the message type extra equals the
 * delete action does it take the download interactor from Koin and cancel the download of the item
 * named by the item id extra.
 */
package ru.talsalor.environment.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.koin.java.KoinJavaComponent
import ru.talsalor.domain.interactors.interfaces.DownloadItemInteractor

/**
 * Actions from the download notifications: the cancel action stops the item's download.
 */
class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.getStringExtra(PROPERTY_MESSAGE_TYPE) == MESSAGE_TYPE_ACTION_DELETE) {
            // A missing item id extra arrives here as -1.
            KoinJavaComponent.get(DownloadItemInteractor::class.java)
                .cancelDownload(intent.getIntExtra(PROPERTY_ITEM_ID, -1))
        }
    }

    companion object {
        const val PROPERTY_MESSAGE_TYPE = "message_type"
        const val PROPERTY_ITEM_ID = "item_id"
        const val MESSAGE_TYPE_ACTION_DELETE = "action_delete"
    }
}
