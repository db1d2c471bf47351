/*
 * Refreshes the parts of the account chosen by UpdateType and reports the outcome to an optional
 * callback.
 */
package ru.talsalor.domain.interactors.interfaces

interface UpdateAccountInteractor {

    enum class UpdateType {
        UPDATE_ALL,
        UPDATE_INVENTORY_AND_WISHLIST,
        UPDATE_BOOKMARKS_AND_NOTES,
        UPDATE_PROFILE
    }

    /**
     * Every argument has a default, so execute() alone requests UPDATE_ALL.
     */
    fun execute(
        updateType: UpdateType = UpdateType.UPDATE_ALL,
        refreshItems: Boolean = false,
        result: ((Boolean) -> Unit)? = null
    )
}
