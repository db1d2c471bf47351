// Stand-in for the app's REST server (not the app): its users, their tokens and what each user keeps
// (inventory, wishlist, archive, notes, bookmarks, progress, statistics), in memory while it runs.
package ru.talsalor.stubs.server

import java.util.UUID
import ru.talsalor.data.model.domain.AccountUser
import ru.talsalor.data.model.domain.BookmarkModel
import ru.talsalor.data.model.domain.InventoryModel
import ru.talsalor.data.model.domain.ItemProgressModel
import ru.talsalor.data.model.domain.NoteModel
import ru.talsalor.data.model.net.StatisticNetModel

class ServerAccounts(catalog: ServerCatalog, private val baseUrl: String) {

    /** A user's own data; inventory by item id. */
    class UserState {
        val inventory = LinkedHashMap<Int, InventoryModel>()
        val notes = LinkedHashMap<Int, NoteModel>()
        val bookmarks = LinkedHashMap<Int, BookmarkModel>()
        val progress = LinkedHashMap<Int, ItemProgressModel>()
        val statistics = ArrayList<StatisticNetModel>()
        var pushToken: String? = null
    }

    private class Session(val userId: Int, var expiresAt: Long)

    private val users = catalog.users.toMutableList()
    private val sessions = HashMap<String, Session>()
    /** One-time tokens of the bank's sign-in page, each with the id of the user it signs in. */
    private val bankTokens = HashMap<String, Int>()
    /** Store purchase tokens already granted, and to whom. */
    private val purchaseTokens = HashMap<String, Int>()
    private val states = users.associate { user ->
        user.userId to UserState().apply {
            user.owned.forEach { inventory[it] = InventoryModel(it, purchased = true, updatedAt = now()) }
        }
    }.toMutableMap()
    private var lastId = 0

    fun user(email: String): UserRecord? = users.find { it.email.equals(email.trim(), ignoreCase = true) }

    fun state(userId: Int): UserState = states.getValue(userId)

    /** The user a token names; null for an unknown or expired one. */
    fun userByToken(token: String): UserRecord? =
        sessions[token]?.takeIf { it.expiresAt > System.currentTimeMillis() }?.let { session -> users.find { it.userId == session.userId } }

    /** The user with a new session token. */
    fun signIn(user: UserRecord): AccountUser {
        val token = newToken()
        sessions[token] = Session(user.userId, System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS)
        return profile(user).copy(token = token)
    }

    fun profile(user: UserRecord) =
        AccountUser(user.userId, user.name, user.email, null, user.offerId, AUTH_TYPE_EMAIL, "${baseUrl}images/user-${user.userId}.png")

    fun register(email: String, password: String, offerId: Int): UserRecord {
        val user = UserRecord((users.maxOfOrNull { it.userId } ?: 0) + 1, email.substringBefore('@'), email.trim(), password, offerId)
        users += user
        states[user.userId] = UserState()
        return user
    }

    /** A new token for a known one (expired or not), which stops working; null for an unknown one. */
    fun refresh(oldToken: String): String? = sessions.remove(oldToken)?.let { session ->
        newToken().also { sessions[it] = Session(session.userId, System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS) }
    }

    fun expire(token: String) {
        sessions[token]?.expiresAt = 0L
    }

    fun issueBankToken(user: UserRecord): String = newToken().also { bankTokens[it] = user.userId }

    fun takeBankToken(token: String): UserRecord? = bankTokens.remove(token)?.let { id -> users.find { it.userId == id } }

    /** Whether the store purchase token may grant to this user (not granted to another one yet). */
    fun claimPurchaseToken(purchaseToken: String, userId: Int): Boolean =
        purchaseTokens.getOrPut(purchaseToken) { userId } == userId

    /** How many users have progress in the item. */
    fun readers(itemId: Int): Int = states.values.count { itemId in it.progress }

    fun nextId(): Int = ++lastId

    private fun newToken() = UUID.randomUUID().toString().replace("-", "")

    companion object {
        const val TOKEN_LIFETIME_MILLIS = 60 * 60 * 1000L
        private const val AUTH_TYPE_EMAIL = 1

        fun now() = System.currentTimeMillis() / 1000
    }
}
