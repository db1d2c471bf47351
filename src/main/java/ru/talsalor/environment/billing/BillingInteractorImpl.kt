/*
 * Connects to the Play Billing client for in-app products and turns each reported purchase into an
 * inventory entry. A purchase in PURCHASED or UNSPECIFIED_STATE is verified by its JSON and first
 * sku, and acknowledged if verification returns an id other than -1. A PENDING purchase is
 * resolved by looking up the item for its sku, and each resolved id is put into inventory with a
 * pending flag. The public methods reuse a ready client; otherwise they build a new one, connect,
 * and run the owned-purchase query or the sku lookup only once setup reports OK. Buy callbacks sit
 * in fields that the client's purchase listener reads later, so the most recent buyBook call
 * decides which callbacks fire.
 */
package ru.talsalor.environment.billing

import android.app.Activity
import android.content.Context
import android.widget.Toast

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.toObservable
import io.reactivex.rxjava3.schedulers.Schedulers

import ru.talsalor.R
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.interactors.interfaces.InventoryInteractor
import ru.talsalor.domain.usecases.inventory.interfaces.VerifyPurchaseUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByGoogleIdsUseCase
import ru.talsalor.extension.addTo
import ru.talsalor.other.rx.DisposableManager
import ru.talsalor.other.util.DebugUtil

/**
 * Implements BillingInteractor; construction builds a client at once and, once it connects, reads
 * the owned purchases with no callback and no disposable manager.
 */
class BillingInteractorImpl(
    private val applicationContext: Context,
    private val inventoryInteractor: InventoryInteractor,
    private val verifyPurchaseUseCase: VerifyPurchaseUseCase,
    private val getItemsByGoogleIdsUseCase: GetItemsByGoogleIdsUseCase
) : BillingInteractor {
    /**
     * Set by buyBook and invoked from the purchase listener; its argument is true only for a
     * purchase that is still pending.
     */
    private var onBuySuccess: ((Boolean) -> Unit)? = null
    /**
     * Invoked when the user cancels the flow, and when the listener's processing stream fails.
     */
    private var onBuyCancelled: (() -> Unit)? = null
    private var onQuerySuccess: (() -> Unit)? = null
    /**
     * Null until init runs, and replaced by every setupBilling call; each use goes through a safe
     * call, so a null client turns calls into no-ops.
     */
    private var billingClient: BillingClient? = null

    /**
     * The listener built here captures a null disposable manager, so its subscriptions are passed
     * to addTo with null.
     */
    init {
        setupBilling(applicationContext)
        startConnection {
            queryPurchasesInternal()
        }
    }

    /**
     * On an unready client this builds a fresh client bound to disposableManager, so later
     * listener subscriptions go there too; if setup returns anything but OK, onSuccess is not
     * called.
     */
    override fun queryPurchases(
        disposableManager: DisposableManager,
        onSuccess: (() -> Unit)?
    ) {
        val isReady = billingClient?.isReady ?: false
        if (isReady) queryPurchasesInternal(onSuccess, disposableManager)
        else {
            setupBilling(applicationContext, disposableManager)
            startConnection {
                queryPurchasesInternal(onSuccess, disposableManager)
            }
        }
    }

    /**
     * Runs the same steps as queryPurchases, reading the owned in-app purchases and storing any
     * that resolve to an item.
     */
    override fun restorePurchases(disposableManager: DisposableManager, onSuccess: (() -> Unit)?) {
        val isReady = billingClient?.isReady ?: false
        if (isReady) queryPurchasesInternal(onSuccess, disposableManager)
        else {
            setupBilling(applicationContext, disposableManager)
            startConnection {
                queryPurchasesInternal(onSuccess, disposableManager)
            }
        }
    }

    /**
     * The purchase result does not come back from this call; it arrives in the listener made by
     * setupBilling, which reports through the stored callback fields.
     */
    override fun buyBook(
        activity: Activity, googleId: String, onCancelled: (() -> Unit)?, onSuccess: ((isPending : Boolean) -> Unit)?, disposableManager: DisposableManager
    ) {
        // Stored before the flow starts because the listener reads these fields; buyBookInternal
        // receives the same callbacks but the outcome is reported only through the fields.
        onBuySuccess = onSuccess
        onBuyCancelled = onCancelled
        val isReady = billingClient?.isReady ?: false
        // The flow is launched only after the sku details for googleId come back with an OK
        // response.
        if (isReady) querySkuDetails(googleId) {
            buyBookInternal(activity, googleId, onSuccess, onCancelled, it)
        }
        else {
            setupBilling(applicationContext, disposableManager)
            startConnection {
                querySkuDetails(googleId) {
                    buyBookInternal(activity, googleId, onSuccess, onCancelled, it)
                }
            }
        }
    }

    /**
     * Builds the client with enablePendingPurchases so pending purchases reach the listener; the
     * listener captures disposableManager and applicationContext for every later purchase update.
     */
    private fun setupBilling(
        context: Context, disposableManager: DisposableManager? = null
    ) {
        billingClient =
            BillingClient.newBuilder(context).setListener { billingResult, result ->
                when (billingResult.responseCode) {
                    // An OK result with a null or empty list does nothing, so no buy callback
                    // fires in that case.
                    BillingClient.BillingResponseCode.OK -> {
                        result?.let {
                            if (it.isNotEmpty()) {
                                // Purchases are processed on the io scheduler one at a time, in
                                // list order, because concatMapSingle waits for each Single to
                                // finish. Any pair whose id is -1 is dropped before the inventory
                                // write. Each stored purchase then reaches the main-thread
                                // callback.
                                it.toObservable()
                                    .subscribeOn(Schedulers.io())
                                    .concatMapSingle { purchase ->
                                        when (purchase.purchaseState) {
                                            // Treated like PURCHASED; the third argument here is
                                            // true, where processResult passes false.
                                            Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                                                verifyPurchaseUseCase.execute(
                                                    purchase.originalJson, purchase.skus[0], true
                                                )
                                                    .doOnSuccess {
                                                        // Acknowledgement is a side effect that is not
                                                        // awaited: it happens only when verification gave a
                                                        // real id and the purchase is not yet acknowledged.
                                                        if (it != -1 && purchase.isAcknowledged != true) acknowledgePurchase(
                                                            purchase
                                                        )
                                                    }
                                                    .map { it to purchase }
                                            }
                                            // Pending purchases skip verification; the item is
                                            // looked up by the first sku from the network source,
                                            // and an empty lookup yields -1, which the filter then
                                            // drops.
                                            Purchase.PurchaseState.PENDING -> {
                                                getItemsByGoogleIdsUseCase.execute(
                                                    listOf(purchase.skus[0]), SourceType.NET
                                                )
                                                    .first(listOf())
                                                    .map { items -> (items.firstOrNull()?.id ?: -1) to purchase }
                                            }
                                            Purchase.PurchaseState.PURCHASED -> {
                                                verifyPurchaseUseCase.execute(
                                                    purchase.originalJson, purchase.skus[0], true
                                                )
                                                    .doOnSuccess {
                                                        if (it != -1 && purchase.isAcknowledged != true) acknowledgePurchase(
                                                            purchase
                                                        )
                                                    }
                                                    .map { it to purchase }
                                            }
                                            else -> Single.just(-1 to purchase)
                                        }
                                    }
                                    .filter { it.first != -1 }
                                    .concatMapSingle { (id, purchase) ->
                                        inventoryInteractor.execute(
                                            itemId = id,
                                            actionType = InventoryInteractor.ActionType.PUT_TO_INVENTORY_AFTER_VERIFICATION,
                                            pendingPurchase = purchase.purchaseState == Purchase.PurchaseState.PENDING
                                        ).toSingleDefault(purchase)
                                    }
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({ purchase ->
                                        when (purchase.purchaseState) {
                                            // The Boolean is the pending flag: PURCHASED and
                                            // UNSPECIFIED_STATE report false, PENDING reports
                                            // true.
                                            Purchase.PurchaseState.PURCHASED -> onBuySuccess?.invoke(false)
                                            Purchase.PurchaseState.PENDING -> onBuySuccess?.invoke(true)
                                            Purchase.PurchaseState.UNSPECIFIED_STATE -> onBuySuccess?.invoke(false)
                                        }
                                    }, { e ->
                                        DebugUtil.printStackTrace(e)
                                        // Any error ends the whole stream, so purchases after the
                                        // failing one in this update are not processed.
                                        Toast.makeText(
                                            applicationContext,
                                            applicationContext.resources.getString(R.string.purchases_billing_unknown_error),
                                            Toast.LENGTH_LONG
                                        ).show()
                                        onBuyCancelled?.invoke()
                                    }).addTo(disposableManager)
                            }
                        }
                    }

                    // The user closed the purchase flow; only the cancel callback fires and
                    // nothing is stored.
                    BillingClient.BillingResponseCode.USER_CANCELED -> onBuyCancelled?.invoke()

                    // A toast and a log are shown, but neither buy callback is invoked.
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                        Toast.makeText(
                            applicationContext,
                            context.resources.getString(R.string.purchases_billing_unavailable),
                            Toast.LENGTH_LONG
                        ).show()
                        DebugUtil.printStackTrace(billingResult.responseCode.toString())
                    }
                    else -> {
                        // Other response codes are only logged; neither buy callback is invoked.
                        DebugUtil.printStackTrace(billingResult.responseCode.toString())
                    }
                }
            }.enablePendingPurchases().build()
    }


    /**
     * Reads the owned in-app purchases synchronously from the client. A null client or an empty
     * list skips processing and calls onSuccess at once; for example, with no client, the result
     * is null and onSuccess runs directly.
     */
    private fun queryPurchasesInternal(
        onSuccess: (() -> Unit)? = null,
        disposableManager: DisposableManager? = null
    ) {
        val result = billingClient?.queryPurchases(BillingClient.SkuType.INAPP)?.purchasesList
        // The check above rules out null, so the cast only narrows nullability.
        if (result.isNullOrEmpty().not()) processResult(
            result as List<Purchase>, onSuccess, disposableManager
        )
        else onSuccess?.invoke()
    }

    /**
     * Requires a non-empty list, which queryPurchasesInternal ensures. The first purchase is
     * handled as a Single and stored, and the rest follow only after it completes. Unlike the
     * listener path, no buy callbacks fire, and an id of -1 completes without a write instead of
     * being filtered.
     */
    private fun processResult(
            result: List<Purchase>,
            onSuccess: (() -> Unit)? = null,
            disposableManager: DisposableManager? = null
    ) {
        // result.first() would throw on an empty list, which is why the caller checks for
        // emptiness first.
        Single.just(result.first())
                .subscribeOn(Schedulers.io())
                .flatMap { purchase ->
                    when (purchase.purchaseState) {
                        Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                            verifyPurchaseUseCase.execute(
                                    purchase.originalJson, purchase.skus[0], false
                            )
                                    .doOnSuccess {
                                        if (it != -1 && purchase.isAcknowledged != true) acknowledgePurchase(
                                                purchase
                                        )
                                    }
                                    .map { it to purchase }
                        }
                        Purchase.PurchaseState.PENDING -> {
                            getItemsByGoogleIdsUseCase.execute(
                                    listOf(purchase.skus[0]), SourceType.NET
                            )
                                    .first(listOf())
                                    .map { items -> (items.firstOrNull()?.id ?: -1) to purchase }
                        }
                        Purchase.PurchaseState.PURCHASED -> {
                            verifyPurchaseUseCase.execute(
                                    purchase.originalJson, purchase.skus[0], false
                            )
                                    .doOnSuccess {
                                        if (it != -1 && purchase.isAcknowledged != true) acknowledgePurchase(
                                                purchase
                                        )
                                    }
                                    .map { it to purchase }
                        }
                        else -> Single.just(-1 to purchase)
                    }
                }
                .flatMapCompletable { (id, purchase) ->
                    if (id != -1) inventoryInteractor.execute(
                            itemId = id,
                            actionType = InventoryInteractor.ActionType.PUT_TO_INVENTORY_AFTER_VERIFICATION,
                            pendingPurchase = purchase.purchaseState == Purchase.PurchaseState.PENDING
                    )
                    else Completable.complete()
                }.concatWith(
                    if (result.count() <= 1) Completable.complete()
                    else {
                        // This Observable is assembled when processResult runs but subscribed only
                        // after the first purchase's completable finishes. flatMapSingle lets the
                        // lookups for the remaining purchases run concurrently, so their inventory
                        // writes may finish in any order. For example, with three purchases the
                        // first is stored, then the second and third run together.
                        result.drop(1).toObservable()
                                .subscribeOn(Schedulers.io())
                                .flatMapSingle { purchase ->
                                    when (purchase.purchaseState) {
                                        // Same state mapping as for the first purchase; pairs
                                        // whose id is -1 are filtered out below.
                                        Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                                            verifyPurchaseUseCase.execute(
                                                    purchase.originalJson, purchase.skus[0], false
                                            )
                                                    .doOnSuccess {
                                                        if (it != -1 && purchase.isAcknowledged != true) acknowledgePurchase(
                                                                purchase
                                                        )
                                                    }
                                                    .map { it to purchase }
                                        }
                                        Purchase.PurchaseState.PENDING -> {
                                            getItemsByGoogleIdsUseCase.execute(
                                                    listOf(purchase.skus[0]), SourceType.NET
                                            )
                                                    .first(listOf())
                                                    .map { items -> (items.firstOrNull()?.id ?: -1) to purchase }
                                        }
                                        Purchase.PurchaseState.PURCHASED -> {
                                            verifyPurchaseUseCase.execute(
                                                    purchase.originalJson, purchase.skus[0], false
                                            )
                                                    .doOnSuccess {
                                                        if (it != -1 && purchase.isAcknowledged != true) acknowledgePurchase(
                                                                purchase
                                                        )
                                                    }
                                                    .map { it to purchase }
                                        }
                                        else -> Single.just(-1 to purchase)
                                    }
                                }
                                .filter { it.first != -1 }
                                .flatMapCompletable { (id, purchase) ->
                                    inventoryInteractor.execute(
                                            itemId = id,
                                            actionType = InventoryInteractor.ActionType.PUT_TO_INVENTORY_AFTER_VERIFICATION,
                                            pendingPurchase = purchase.purchaseState == Purchase.PurchaseState.PENDING
                                    )
                                }
                    }

                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The success message is logged through printStackTrace with a plain string.
                    DebugUtil.printStackTrace("onSuccess")
                    onSuccess?.invoke()
                }, {
                    DebugUtil.printStackTrace(it)
                    // onSuccess also runs on error, so callers cannot tell a failed pass from a
                    // finished one; an error stops any purchases not yet stored.
                    onSuccess?.invoke()
                }).addTo(disposableManager)
    }

            private fun restorePurchasesInternal(
                onSuccess: (() -> Unit)?,
                disposableManager: DisposableManager? = null
            ) {

            }

            /**
             * Launches the flow for the sku details whose sku equals googleId. If the list is null
             * or has no match, nothing is launched and no callback fires, so the caller gets no
             * answer.
             */
            internal fun buyBookInternal(
                activity: Activity,
                googleId: String,
                onSuccess: ((Boolean) -> Unit)?,
                onCancelled: (() -> Unit)?,
                skuDetailsList: List<SkuDetails>?
            ) {
                skuDetailsList?.let { details ->
                    details.find { googleId == it.sku }
                        ?.also {
                            val flowParams =
                                BillingFlowParams.newBuilder().setSkuDetails(it).build()
                            billingClient?.launchBillingFlow(activity, flowParams)
                        }
                }
            }

            /**
             * Checks isAcknowledged again even though every caller has already checked it. The
             * request is asynchronous and its result is only logged, so a failed acknowledgement
             * is not retried and does not undo the inventory write.
             */
            private fun acknowledgePurchase(purchase: Purchase) {
                if (purchase.isAcknowledged.not()) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken).build()
                    billingClient?.acknowledgePurchase(acknowledgePurchaseParams) {
                        if (it.responseCode == BillingClient.BillingResponseCode.OK) DebugUtil.printStackTrace(
                            "ACKNOWLEDGE_OK; ${it.responseCode}"
                        )
                        else DebugUtil.printStackTrace("ACKNOWLEDGE_NOT_OK; ${it.responseCode}")
                    }
                }
            }

            private fun delete(it: Purchase) {

            }

            private fun verifyValidSignature(signedData: String, signature: String): Boolean {
                return true
            }

            /**
             * onConnected runs only when setup returns OK. On a disconnect the event is only
             * logged; no reconnect happens here, so the next public call finds the client unready
             * and builds and connects a new one.
             */
            private fun startConnection(onConnected: () -> Unit) {
                billingClient?.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        when (billingResult.responseCode) {
                            BillingClient.BillingResponseCode.OK -> onConnected.invoke()
                            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> Toast.makeText(
                                applicationContext,
                                applicationContext.resources.getString(R.string.purchases_billing_unavailable),
                                Toast.LENGTH_LONG
                            ).show()
                            else -> DebugUtil.printStackTrace("BILLING SETUP RESPONSE: ${billingResult}.responseCode")
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                        DebugUtil.printStackTrace("BILLING SETUP RESPONSE: onBillingServiceDisconnected")
                    }
                })
            }

            /**
             * Requests details for a single in-app sku. onQueryComplete runs only on OK, and may
             * receive a null list. BILLING_UNAVAILABLE shows a toast, and other codes produce no
             * callback or log.
             */
            private fun querySkuDetails(
                googleId: String,
                onQueryComplete: (List<SkuDetails>?) -> Unit
            ) {
                val skuDetailsParams =
                    SkuDetailsParams.newBuilder()
                        .setSkusList(listOf(googleId))
                        .setType(BillingClient.SkuType.INAPP)
                        .build()
                billingClient?.querySkuDetailsAsync(skuDetailsParams) { billingResult, skuDetailsList ->
                    when (billingResult.responseCode) {
                        BillingClient.BillingResponseCode.OK -> onQueryComplete.invoke(skuDetailsList)
                        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                            Toast.makeText(
                                applicationContext,
                                applicationContext.resources.getString(R.string.purchases_billing_unavailable),
                                Toast.LENGTH_LONG
                            ).show()
                            DebugUtil.printStackTrace(billingResult.responseCode.toString())
                        }
                    }
                }

            }
}
