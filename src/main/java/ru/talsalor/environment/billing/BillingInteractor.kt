package ru.talsalor.environment.billing

import android.app.Activity
import ru.talsalor.other.rx.DisposableManager

/**
 * In-app purchases: buying an item by its store id, and restoring what the store says is owned.
 */
interface BillingInteractor {
    fun queryPurchases(disposableManager: DisposableManager, onSuccess: (() -> Unit)?)
    fun restorePurchases(disposableManager: DisposableManager, onSuccess: (() -> Unit)?)
    fun buyBook(
        activity: Activity,
        googleId: String,
        onCancelled: (() -> Unit)?,
        onSuccess: ((isPending: Boolean) -> Unit)?,
        disposableManager: DisposableManager
    )
}
