/*
 * Maps typed properties onto the default SharedPreferences. Each getter reads its key with a fixed
 * default, and each setter writes through apply(), so the new value is visible at once while the
 * disk write happens later. Model properties pass through read and write, which keep one Moshi
 * JSON string per key. The key strings in the companion object are the stored data's identity.
 */
package ru.talsalor.environment

import android.content.Context
import androidx.preference.PreferenceManager
import com.squareup.moshi.Moshi
import java.util.UUID
import ru.talsalor.data.model.domain.AccountUser
import ru.talsalor.data.model.domain.FeatureToggleList
import ru.talsalor.data.model.domain.FullOfferModel
import ru.talsalor.domain.common.ItemType

/**
 * The app's settings and session, kept in the default shared preferences (models as JSON).
 */
class Settings(context: Context) {

    /**
     * The application context is used, so the preferences never hold on to an Activity passed in.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
    private val moshi = Moshi.Builder().build()

    /** The server the app talks to; currentUrlType tells which kind of server it is. */
    var currentUrl: String
        get() = prefs.getString(KEY_URL, DEFAULT_URL)!!
        set(value) = prefs.edit().putString(KEY_URL, value).apply()

    /**
     * An unset type reads as URL_TYPE_PROD; any other value makes isTestBuild true.
     */
    var currentUrlType: String
        get() = prefs.getString(KEY_URL_TYPE, URL_TYPE_PROD)!!
        set(value) = prefs.edit().putString(KEY_URL_TYPE, value).apply()

    val isTestBuild: Boolean get() = currentUrlType != URL_TYPE_PROD

    var accountUser: AccountUser?
        get() = read(KEY_USER, AccountUser::class.java)
        set(value) = write(KEY_USER, value, AccountUser::class.java)

    /**
     * GetOfferUseCaseImpl sets this on UPDATE_CURRENT_OFFER and reads its id for the offline
     * fallback.
     */
    var currentOfferModel: FullOfferModel?
        get() = read(KEY_OFFER, FullOfferModel::class.java)
        set(value) = write(KEY_OFFER, value, FullOfferModel::class.java)

    var currentFeatureToggleList: FeatureToggleList?
        get() = read(KEY_TOGGLES, FeatureToggleList::class.java)
        set(value) = write(KEY_TOGGLES, value, FeatureToggleList::class.java)

    var temporaryOfferId: String?
        get() = prefs.getString(KEY_TEMPORARY_OFFER, null)
        set(value) = prefs.edit().putString(KEY_TEMPORARY_OFFER, value).apply()

    /**
     * Made on the first read and stored, so later reads give the same UUID; the lock on prefs
     * stops two threads using this object from each storing a different one.
     */
    val deviceId: String
        get() = synchronized(prefs) {
            prefs.getString(KEY_DEVICE, null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY_DEVICE, it).apply() }
        }

    /** The push token the messaging service gave this device. */
    var firebaseRegistrationId: String
        get() = prefs.getString(KEY_PUSH_TOKEN, "")!!
        set(value) = prefs.edit().putString(KEY_PUSH_TOKEN, value).apply()

    /**
     * Reads true until something stores false.
     */
    var firstLaunch: Boolean
        get() = prefs.getBoolean(KEY_FIRST_LAUNCH, true)
        set(value) = prefs.edit().putBoolean(KEY_FIRST_LAUNCH, value).apply()

    /**
     * Reads false until set.
     */
    var isTokenRefreshed: Boolean
        get() = prefs.getBoolean(KEY_TOKEN_REFRESHED, false)
        set(value) = prefs.edit().putBoolean(KEY_TOKEN_REFRESHED, value).apply()

    /** The item whose state a screen changed last (-1: none), so lists can redraw its row. */
    var lastChangedItemId: Int
        get() = prefs.getInt(KEY_LAST_CHANGED_ITEM, -1)
        set(value) = prefs.edit().putInt(KEY_LAST_CHANGED_ITEM, value).apply()

    /**
     * Reads true until set false.
     */
    var isAllowToShowVoteWindow: Boolean
        get() = prefs.getBoolean(KEY_VOTE_WINDOW, true)
        set(value) = prefs.edit().putBoolean(KEY_VOTE_WINDOW, value).apply()

    /** The reader's screen brightness, 0..1; negative leaves the system's. */
    var brightness: Float
        get() = prefs.getFloat(KEY_BRIGHTNESS, -1f)
        set(value) = prefs.edit().putFloat(KEY_BRIGHTNESS, value).apply()

    /** How many times the app has started, counting this start when increment is set. */
    fun getLaunchNumber(increment: Boolean): Int {
        // With increment the stored count goes up by one and the new count is returned: stored 4
        // gives 5, while without increment it gives 4 and stores nothing.
        val number = prefs.getInt(KEY_LAUNCH_NUMBER, 0) + if (increment) 1 else 0
        if (increment) prefs.edit().putInt(KEY_LAUNCH_NUMBER, number).apply()
        return number
    }

    /**
     * The id and its type are stored under separate keys, and getLastOpenedItemIdForType pairs
     * them, so an id saved without its type is matched against the previous type.
     */
    fun saveLastItemId(itemId: Int) = prefs.edit().putInt(KEY_LAST_ITEM, itemId).apply()

    fun saveLastItemType(itemType: ItemType) = prefs.edit().putString(KEY_LAST_ITEM_TYPE, itemType.value).apply()

    /**
     * A missing type is passed on as null, leaving its mapping to ItemType.getEnumFromString.
     */
    fun getLastItemType(): ItemType = ItemType.getEnumFromString(prefs.getString(KEY_LAST_ITEM_TYPE, null))

    /** The last opened item if it is of this type, else -1. */
    fun getLastOpenedItemIdForType(itemType: ItemType): Int =
        if (getLastItemType() == itemType) prefs.getInt(KEY_LAST_ITEM, -1) else -1

    fun saveAudioFilePosition(position: Long) = prefs.edit().putLong(KEY_AUDIO_POSITION, position).apply()

    /**
     * Gives null when the key is absent; malformed JSON makes Moshi's fromJson throw rather than
     * return null.
     */
    private fun <T> read(key: String, type: Class<T>): T? =
        prefs.getString(key, null)?.let { moshi.adapter(type).fromJson(it) }

    /**
     * Writing null puts a null string, which SharedPreferences treats as removing the key, so read
     * then gives null.
     */
    private fun <T> write(key: String, value: T?, type: Class<T>) =
        prefs.edit().putString(key, value?.let { moshi.adapter(type).toJson(it) }).apply()

    companion object {
        // The one currentUrlType value for which isTestBuild is false.
        const val URL_TYPE_PROD = "URL_TYPE_PROD"
        private const val DEFAULT_URL = "http://localhost:8080/"
        // Changing any key string makes values saved under the old one read as defaults.
        private const val KEY_URL = "current_url"
        private const val KEY_URL_TYPE = "current_url_type"
        private const val KEY_USER = "account_user"
        private const val KEY_OFFER = "current_offer"
        private const val KEY_TOGGLES = "current_feature_toggles"
        private const val KEY_TEMPORARY_OFFER = "temporary_offer_id"
        private const val KEY_DEVICE = "device_id"
        private const val KEY_PUSH_TOKEN = "firebase_registration_id"
        private const val KEY_FIRST_LAUNCH = "first_launch"
        private const val KEY_TOKEN_REFRESHED = "token_refreshed"
        private const val KEY_LAST_CHANGED_ITEM = "last_changed_item_id"
        private const val KEY_VOTE_WINDOW = "allow_vote_window"
        private const val KEY_BRIGHTNESS = "brightness"
        private const val KEY_LAUNCH_NUMBER = "launch_number"
        private const val KEY_LAST_ITEM = "last_item_id"
        private const val KEY_LAST_ITEM_TYPE = "last_item_type"
        private const val KEY_AUDIO_POSITION = "audio_position"
    }
}
