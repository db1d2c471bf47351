/*
 * Sets up the signed-in user's identity for crash reports and push-topic subscriptions, and tears
 * that state down on logout. It does this by signing out of VK, Facebook and Google, resetting
 * Settings, and clearing app files and databases. The build type decides the offer id, the
 * application name and the topic names. Subscribing and unsubscribing derive the same topic set
 * from the same Settings fields. Unsubscribe should therefore run before resetSettings, because
 * clearing currentOfferModel drops the per-app topic for SAC builds.
 */
package ru.talsalor.other.util

import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.vk.api.sdk.VK
import io.reactivex.rxjava3.core.Completable
import ru.talsalor.TalsalorApp
import ru.talsalor.TalsalorBuildType
import ru.talsalor.BuildConfig
import ru.talsalor.domain.common.ItemType
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.environment.Settings
import ru.talsalor.environment.offer.interfaces.SingleCorporateOfferDetails

object UserUtils {

    /**
     * Subscribes to push topics, then copies user and offer fields into Crashlytics keys; with no
     * account user every user field falls back to -1 or an empty string.
     */
    fun initUser(
        settings: Settings,
        singleCorporateOfferDetails: SingleCorporateOfferDetails
    ) {
        // RETAIL gives "1". SAC prefers the account's offer, then temporaryOfferId, then "" if
        // both are null. Unknown build types give "".
        val offerId = when (BuildConfig.TALSALOR_BUILD_TYPE) {
            TalsalorBuildType.RETAIL -> "1"
            TalsalorBuildType.SINGLE_CORPORATE -> singleCorporateOfferDetails.offerId.toString()
            TalsalorBuildType.SAC -> settings.accountUser?.offerId?.toString()
                ?: settings.temporaryOfferId.orEmpty()
            else -> ""
        }
        val deviceId = settings.deviceId
        val email = settings.accountUser?.email.orEmpty()
        // Only SAC takes the title from the current offer model; every other build type, RETAIL
        // included, uses the corporate offer name.
        val applicationName = when (BuildConfig.TALSALOR_BUILD_TYPE) {
            TalsalorBuildType.SAC -> settings.currentOfferModel?.applicationTitle.orEmpty()
            else -> singleCorporateOfferDetails.offerName
        }
        // -1 marks that no account user is stored; authTypeCode uses the same convention.
        val userId = settings.accountUser?.userId ?: -1
        val userName = settings.accountUser?.name.orEmpty()
        val userToken = settings.accountUser?.token.orEmpty()
        val authTypeCode = settings.accountUser?.authType ?: -1
        val isSingleApp = if (BuildConfig.TALSALOR_BUILD_TYPE == TalsalorBuildType.SAC) "true" else "false"
        val firebaseRegistrationId = settings.firebaseRegistrationId
        val actualFirebaseRegistrationId = FirebaseMessaging.getInstance().token
        // Here the missing value becomes "-1", whereas the offerId fallback above becomes "".
        val temporaryOfferId = settings.temporaryOfferId ?: "-1"

        // Topics are subscribed before the Crashlytics keys are set, and nothing in this method
        // waits on the subscription calls.
        subscribeToFirebaseTopics(singleCorporateOfferDetails, settings)

        // With no account user the Crashlytics user id is the string "-1".
        FirebaseCrashlytics.getInstance().setUserId(userId.toString())
        FirebaseCrashlytics.getInstance().setCustomKey("email", email)
        FirebaseCrashlytics.getInstance().setCustomKey("name", userName)
        FirebaseCrashlytics.getInstance().setCustomKey("device_id", deviceId)
        FirebaseCrashlytics.getInstance().setCustomKey("offer_id", offerId)
        FirebaseCrashlytics.getInstance().setCustomKey("package_name", "ru.talsalor.talsalor_retail")
        FirebaseCrashlytics.getInstance().setCustomKey("offer_name", applicationName)
        // Only report whether a token is present, never the token itself
        FirebaseCrashlytics.getInstance().setCustomKey("auth_token", if (userToken.isEmpty()) "" else "<hidden>")
        FirebaseCrashlytics.getInstance().setCustomKey("auth_type", authTypeCode.toString())
        FirebaseCrashlytics.getInstance().setCustomKey("is_single_app", isSingleApp)
        FirebaseCrashlytics.getInstance().setCustomKey("push_token", firebaseRegistrationId)
        FirebaseCrashlytics.getInstance().setCustomKey("temporary_offer_id", temporaryOfferId)
    }

    /**
     * Logs out only when the VK SDK reports an active session.
     */
    fun logoutVk() {
        if (VK.isLoggedIn()) {
            VK.logout()
        }
    }

    /**
     * A null or expired access token counts as already logged out, so LoginManager is left
     * untouched.
     */
    fun logoutFacebook() {
        val fbAccessToken = AccessToken.getCurrentAccessToken()
        val isFacebookLoggedIn = fbAccessToken != null && !fbAccessToken.isExpired

        if (isFacebookLoggedIn) {
            LoginManager.getInstance().logOut()
        }
    }

    /**
     * Passing no client, the default, makes this a no-op.
     */
    fun logoutGoogle(googleSignInClient: GoogleSignInClient? = null) {
        googleSignInClient?.signOut()
    }

    /**
     * The -1 values and ItemType.UNKNOWN mark that no item or audio position is remembered.
     * firstLaunch is set back to true and all account and offer state is cleared.
     */
    fun resetSettings(settings: Settings) {
        settings.saveLastItemId(-1)
        settings.saveLastItemType(ItemType.UNKNOWN)
        settings.saveAudioFilePosition(-1)
        settings.firstLaunch = true
        settings.accountUser = null
        settings.currentOfferModel = null
        settings.temporaryOfferId = null
        settings.isTokenRefreshed = false
    }

    /**
     * getExternalFilesDir can return null when shared storage is unavailable; in that case, or if
     * the folder is missing, nothing is deleted.
     */
    fun clearUserFiles(settings: Settings) {
        val rootFolder = TalsalorApp.instance.getExternalFilesDir(null)

        if (rootFolder?.exists() == true) {
            FileUtils.clearFolder(rootFolder)
        }
    }

    /**
     * Returns the repository's Completable unchanged so the caller can chain it and handle its
     * errors.
     */
    fun clearDatabases(itemDbRepository: ItemDbRepository): Completable {
        return itemDbRepository.clearAllDatabases()
    }

    /**
     * Each topic is paired with an "_android" variant, so the RETAIL build joins global, retail,
     * talsalor_retail and their _android twins.
     */
    private fun subscribeToFirebaseTopics(
        singleCorporateOfferDetails: SingleCorporateOfferDetails,
        settings: Settings
    ) {
        val applicationId = when (BuildConfig.TALSALOR_BUILD_TYPE) {
            TalsalorBuildType.RETAIL -> "talsalor_retail"
            TalsalorBuildType.SINGLE_CORPORATE -> singleCorporateOfferDetails.offerId.toString()
            // For SAC with no current offer model this is null, and the per-app topic pair below
            // is skipped.
            TalsalorBuildType.SAC -> settings.currentOfferModel?.suffix
            else -> null
        }

        FirebaseMessaging.getInstance().subscribeToTopic("global")
        FirebaseMessaging.getInstance().subscribeToTopic("global_android")

        val topic = when (BuildConfig.TALSALOR_BUILD_TYPE) {
            TalsalorBuildType.RETAIL -> "retail"
            TalsalorBuildType.SINGLE_CORPORATE -> "single_corporate"
            TalsalorBuildType.SAC -> "sac"
            else -> BuildConfig.TALSALOR_BUILD_TYPE!!.name
        }

        FirebaseMessaging.getInstance().subscribeToTopic(topic)
        FirebaseMessaging.getInstance().subscribeToTopic(topic + "_android")

        // Test builds also join the debug topic pair.
        if (settings.isTestBuild) {
            FirebaseMessaging.getInstance().subscribeToTopic("debug")
            FirebaseMessaging.getInstance().subscribeToTopic("debug_android")
        }

        applicationId?.let { packageName ->
            FirebaseMessaging.getInstance().subscribeToTopic(packageName)
            FirebaseMessaging.getInstance().subscribeToTopic(packageName + "_android")
        }
    }

    /**
     * Mirrors subscribeToFirebaseTopics topic for topic. It reads the same Settings fields, so it
     * must run while currentOfferModel and isTestBuild still hold the values used at subscription
     * time.
     */
    fun unsubscribeFromFirebaseTopics(
        singleCorporateOfferDetails: SingleCorporateOfferDetails,
        settings: Settings
    ) {
        val applicationId = when (BuildConfig.TALSALOR_BUILD_TYPE) {
            TalsalorBuildType.RETAIL -> "talsalor_retail"
            TalsalorBuildType.SINGLE_CORPORATE -> singleCorporateOfferDetails.offerId.toString()
            TalsalorBuildType.SAC -> settings.currentOfferModel?.suffix
            else -> null
        }

        FirebaseMessaging.getInstance().unsubscribeFromTopic("global")
        FirebaseMessaging.getInstance().unsubscribeFromTopic("global_android")

        val topic = when (BuildConfig.TALSALOR_BUILD_TYPE) {
            TalsalorBuildType.RETAIL -> "retail"
            TalsalorBuildType.SINGLE_CORPORATE -> "single_corporate"
            TalsalorBuildType.SAC -> "sac"
            else -> BuildConfig.TALSALOR_BUILD_TYPE!!.name
        }

        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic + "_android")

        if (settings.isTestBuild) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("debug")
            FirebaseMessaging.getInstance().unsubscribeFromTopic("debug_android")
        }

        applicationId?.let { packageName ->
            FirebaseMessaging.getInstance().unsubscribeFromTopic(packageName)
            FirebaseMessaging.getInstance().unsubscribeFromTopic(packageName + "_android")
        }
    }
}
