// Stand-in for the app's REST server (not the app), which can't be had: a local HTTP server on
// 127.0.0.1 and a free port, started in the same process. It answers every call of
// TalsalorApiInterface by computing from its data set (stubs/server/data) and the request; the users'
// data lives in memory while it runs. start() gives the base URL for Settings.currentUrl; main starts
// it by hand.
package ru.talsalor.stubs.server

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.lang.reflect.Type
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import ru.talsalor.data.model.domain.AccountUser
import ru.talsalor.data.model.domain.BadgeModel
import ru.talsalor.data.model.domain.BookmarkModel
import ru.talsalor.data.model.domain.FeatureToggleList
import ru.talsalor.data.model.domain.FullOfferModel
import ru.talsalor.data.model.domain.InventoryModel
import ru.talsalor.data.model.domain.ItemProgressModel
import ru.talsalor.data.model.domain.NoteModel
import ru.talsalor.data.model.domain.TestResultModel
import ru.talsalor.data.model.net.AnswerData
import ru.talsalor.data.model.net.CredentialsBody
import ru.talsalor.data.model.net.EmailCheckResponse
import ru.talsalor.data.model.net.PurchaseBody
import ru.talsalor.data.model.net.StatisticNetModel
import ru.talsalor.data.model.net.TokenBody
import ru.talsalor.data.model.presentation.BannerModel
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.FilterType
import ru.talsalor.stubs.server.ServerAccounts.Companion.now

object TalsalorServer {

    private class Request(exchange: HttpExchange) {
        val method: String = exchange.requestMethod
        val path = exchange.requestURI.rawPath.trim('/').split('/').map { decode(it) }
        val query = form(exchange.requestURI.rawQuery)
        val token: String? = exchange.requestHeaders.getFirst("x-auth-token")?.takeIf { it.isNotBlank() }
        val offerId: Int? = exchange.requestHeaders.getFirst("x-ad-offer")?.toIntOrNull()
        val body = String(exchange.requestBody.readBytes(), Charsets.UTF_8)
        /** The method and the path with numbers as '#': "PUT user/wishlist/#". */
        val route = method + " " + path.joinToString("/") { if (it.toIntOrNull() != null) "#" else it }
        val id: Int? = path.lastOrNull { it.toIntOrNull() != null }?.toInt()
    }

    private class Reply(
        val code: Int,
        val body: ByteArray = ByteArray(0),
        val contentType: String = JSON,
        val location: String? = null,
        var offerId: Int? = null
    )

    private const val JSON = "application/json; charset=utf-8"
    private const val HTML = "text/html; charset=utf-8"

    private var httpServer: HttpServer? = null
    private var executor: ExecutorService? = null
    private lateinit var baseUrl: String
    private lateinit var catalog: ServerCatalog
    private lateinit var accounts: ServerAccounts

    /** Starts the server (once) with a fresh copy of the users' data; gives its base URL, ending with '/'. */
    @Synchronized
    fun start(): String {
        if (httpServer != null) return baseUrl
        val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
        baseUrl = "http://127.0.0.1:${server.address.port}/"
        catalog = ServerCatalog(baseUrl)
        accounts = ServerAccounts(catalog, baseUrl)
        executor = Executors.newFixedThreadPool(4).also { server.executor = it }
        server.createContext("/") { exchange ->
            try {
                send(exchange, answer(exchange))
            } finally {
                exchange.close()
            }
        }
        server.start()
        httpServer = server
        return baseUrl
    }

    @Synchronized
    fun stop() {
        httpServer?.stop(0)
        executor?.shutdownNow()
        httpServer = null
    }

    /** Makes the token expired, as if its lifetime had passed; it can still be refreshed. */
    @Synchronized
    fun expireToken(token: String) = accounts.expire(token)

    @JvmStatic
    fun main(args: Array<String>) {
        println("Talsalor server stand-in at ${start()} (bank sign-in page: ${baseUrl}bank/auth)")
    }

    private fun answer(exchange: HttpExchange): Reply = try {
        val request = Request(exchange)
        synchronized(this) { route(request) }
    } catch (e: JsonDataException) {
        error(400, e.message ?: "bad JSON")
    } catch (e: IOException) {
        error(400, e.message ?: "bad request")
    } catch (e: NumberFormatException) {
        error(400, e.message ?: "bad number")
    }

    private fun send(exchange: HttpExchange, reply: Reply) {
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        reply.location?.let { exchange.responseHeaders.add("Location", it) }
        reply.offerId?.let { exchange.responseHeaders.add("x-ad-offer", it.toString()) }
        exchange.sendResponseHeaders(reply.code, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        if (reply.body.isNotEmpty()) exchange.responseBody.use { it.write(reply.body) }
    }

    private fun route(request: Request): Reply {
        when (request.path.first()) {
            "images" -> return if (request.method == "GET") image(request) else error(405, "GET only")
            "pages" -> return catalog.page(request.path.last())?.let { Reply(200, it, HTML) } ?: error(404, "no page")
            "bank" -> return bank(request)
            "auth" -> return auth(request)
        }
        val user = request.token?.let { accounts.userByToken(it) ?: return error(401, "bad or expired token") }
        val offerId = request.offerId?.takeIf { id -> catalog.offers.any { it.id == id } } ?: user?.offerId ?: catalog.offers.first().id
        val reply = when {
            request.path.first() == "files" -> file(request, user)
            request.path.first() == "user" || request.path.first() == "purchases" ->
                user?.let { userRoute(request, it) } ?: error(401, "sign-in needed")
            else -> catalogRoute(request, user, offerId)
        }
        return reply.apply { this.offerId = offerId }
    }

    private fun catalogRoute(request: Request, user: UserRecord?, offerId: Int): Reply = when (request.route) {
        "GET categories" -> json(catalog.categoryTree(), listType(CategoryModel::class.java))
        "GET categories/showcase" -> json(catalog.showcaseCategories(), listType(CategoryModel::class.java))
        "GET banners" -> json(catalog.banners, listType(BannerModel::class.java))
        "GET badges" -> json(catalog.badges, listType(BadgeModel::class.java))
        "GET features" -> json(catalog.features.filter { it.offerId == offerId }, listType(FeatureToggleList::class.java))
        "GET offers", "GET offers/#" -> (request.id ?: offerId).let { id ->
            catalog.offers.find { it.id == id }?.let { json(it, FullOfferModel::class.java) } ?: error(404, "no offer $id")
        }
        "GET filters" -> if (request.query["list"]?.first() in FILTER_LISTS) {
            json(catalog.filterTypes(offerId), listType(FilterType::class.java))
        } else {
            error(400, "list is one of $FILTER_LISTS")
        }
        "GET items" -> items(catalog.findItems(request.query, accounts::readers), user)
        "POST items/#/test-result" -> catalog.testResult(request.id!!, body(request, listType(AnswerData::class.java)))
            ?.let { result -> json(result.copy(items = present(result.items, user)), TestResultModel::class.java) }
            ?: error(404, "no test ${request.id}")
        else -> error(404, "no ${request.route}")
    }

    private fun userRoute(request: Request, user: UserRecord): Reply {
        val state = accounts.state(user.userId)
        val itemId = request.id ?: -1
        return when (request.route) {
            "GET user/profile" -> json(accounts.profile(user), AccountUser::class.java)
            "POST user/push-token" -> {
                state.pushToken = body<TokenBody>(request, TokenBody::class.java).token
                Reply(204)
            }
            "POST user/statistics" -> {
                state.statistics += body<List<StatisticNetModel>>(request, listType(StatisticNetModel::class.java))
                Reply(204)
            }
            "GET user/inventory" -> json(state.inventory.values.toList(), listType(InventoryModel::class.java))
            "GET user/inventory/items" -> items(state.inventory.values.filter { it.purchased || it.pending }.mapNotNull { catalog.item(it.itemId) }, user)
            "GET user/wishlist/items" -> items(state.inventory.values.filter { it.inWishlist }.mapNotNull { catalog.item(it.itemId) }, user)
            "GET user/consumed" -> items(
                state.progress.values.sortedByDescending { it.updatedAt }
                    .take(request.query["limit"]?.first()?.toInt() ?: Int.MAX_VALUE)
                    .mapNotNull { catalog.item(it.itemId) },
                user
            )
            "PUT user/inventory/#" -> {
                val paid = catalog.item(itemId)?.inAppId != null
                val pending = request.query["pending"]?.first() == "true"
                if (paid && !pending && state.inventory[itemId]?.purchased != true) {
                    error(402, "item $itemId is paid: buy it in the store")
                } else {
                    change(state, itemId) { if (paid) it.copy(pending = !it.purchased) else it.copy(purchased = true, inWishlist = false) }
                }
            }
            "DELETE user/inventory/#" -> change(state, itemId) { it.copy(purchased = false, pending = false, archived = false) }
            "PUT user/wishlist/#" -> change(state, itemId) { it.copy(inWishlist = true) }
            "DELETE user/wishlist/#" -> change(state, itemId) { it.copy(inWishlist = false) }
            "PUT user/archive/#" -> if (state.inventory[itemId]?.purchased == true) {
                change(state, itemId) { it.copy(archived = true) }
            } else {
                error(409, "item $itemId is not owned")
            }
            "DELETE user/archive/#" -> change(state, itemId) { it.copy(archived = false) }
            "POST purchases/verify" -> verifyPurchase(body(request, PurchaseBody::class.java), user, state)
            "GET user/notes" -> request.query["itemId"]?.first()?.toInt().let { id ->
                json(state.notes.values.filter { id == null || it.itemId == id }, listType(NoteModel::class.java))
            }
            "POST user/notes" -> body<NoteModel>(request, NoteModel::class.java).let { note ->
                if (catalog.item(note.itemId) == null) return error(404, "no item ${note.itemId}")
                val saved = note.copy(id = note.id.takeIf { it > 0 } ?: accounts.nextId())
                state.notes[saved.id] = saved
                json(saved, NoteModel::class.java)
            }
            "DELETE user/notes/#" -> state.notes.remove(itemId)?.let { Reply(204) } ?: error(404, "no note $itemId")
            "GET user/bookmarks" -> json(state.bookmarks.values.toList(), listType(BookmarkModel::class.java))
            "POST user/bookmarks" -> body<BookmarkModel>(request, BookmarkModel::class.java).let { bookmark ->
                if (catalog.item(bookmark.itemId) == null) return error(404, "no item ${bookmark.itemId}")
                val saved = bookmark.copy(id = bookmark.id.takeIf { it in state.bookmarks } ?: accounts.nextId())
                state.bookmarks[saved.id] = saved
                json(saved, BookmarkModel::class.java)
            }
            "DELETE user/bookmarks/#" -> state.bookmarks.remove(itemId)?.let { Reply(204) } ?: error(404, "no bookmark $itemId")
            "GET user/progress" -> request.query["itemId"]?.first()?.toInt().let { id ->
                json(state.progress.values.filter { id == null || it.itemId == id }, listType(ItemProgressModel::class.java))
            }
            "PUT user/progress" -> body<ItemProgressModel>(request, ItemProgressModel::class.java).let { progress ->
                if (catalog.item(progress.itemId) == null) return error(404, "no item ${progress.itemId}")
                // The newer progress wins, so a device that was offline can't set an item back.
                if ((state.progress[progress.itemId]?.updatedAt ?: Long.MIN_VALUE) <= progress.updatedAt) {
                    state.progress[progress.itemId] = progress
                }
                Reply(204)
            }
            else -> error(404, "no ${request.route}")
        }
    }

    private fun auth(request: Request): Reply = when (request.route) {
        "GET auth/check-email" -> json(EmailCheckResponse(accounts.user(request.query["email"]?.first() ?: "") != null), EmailCheckResponse::class.java)
        "POST auth/login" -> body<CredentialsBody>(request, CredentialsBody::class.java).let { credentials ->
            accounts.user(credentials.email)?.takeIf { it.password == credentials.password }
                ?.let { json(accounts.signIn(it), AccountUser::class.java) }
                ?: error(403, "wrong e-mail or password")
        }
        "POST auth/register" -> body<CredentialsBody>(request, CredentialsBody::class.java).let { credentials ->
            when {
                !EMAIL.matches(credentials.email.trim()) -> error(400, "not an e-mail")
                credentials.password.length < 6 -> error(400, "the password needs 6 characters at least")
                accounts.user(credentials.email) != null -> error(409, "the e-mail is taken")
                else -> {
                    val offerId = request.offerId?.takeIf { id -> catalog.offers.any { it.id == id } } ?: catalog.offers.first().id
                    json(accounts.signIn(accounts.register(credentials.email, credentials.password, offerId)), AccountUser::class.java)
                }
            }
        }
        "POST auth/token-login" -> accounts.takeBankToken(body<TokenBody>(request, TokenBody::class.java).token)
            ?.let { json(accounts.signIn(it), AccountUser::class.java) }
            ?: error(403, "unknown or used sign-in token")
        "POST auth/refresh-token" -> accounts.refresh(body<TokenBody>(request, TokenBody::class.java).token)
            ?.let { json(TokenBody(it), TokenBody::class.java) }
            ?: error(401, "unknown token")
        else -> error(404, "no ${request.route}")
    }

    /**
     * The bank's sign-in page: GET shows the form, POST checks the e-mail and password and sends the
     * browser to redirect_uri with a one-time token that auth/token-login takes.
     */
    private fun bank(request: Request): Reply {
        if (request.path.getOrNull(1) != "auth") return error(404, "no ${request.route}")
        val fields = if (request.method == "POST") form(request.body) else request.query
        val redirectUri = fields["redirect_uri"]?.first() ?: "talsalor://auth"
        return when (request.method) {
            "GET" -> Reply(200, ServerPages.bankPage(redirectUri, null).toByteArray(), HTML)
            "POST" -> accounts.user(fields["email"]?.first() ?: "")
                ?.takeIf { it.password == fields["password"]?.first() }
                ?.let { user ->
                    val separator = if ('?' in redirectUri) '&' else '?'
                    Reply(302, location = "$redirectUri${separator}token=${accounts.issueBankToken(user)}", contentType = HTML)
                }
                ?: Reply(200, ServerPages.bankPage(redirectUri, "Wrong e-mail or password").toByteArray(), HTML)
            else -> error(405, "GET or POST")
        }
    }

    /** A file of an item; a paid item's only for a user who owns it. */
    private fun file(request: Request, user: UserRecord?): Reply {
        val itemId = request.path.getOrNull(1)?.toIntOrNull() ?: return error(404, "no item")
        val bytes = catalog.file(itemId, request.path.last()) ?: return error(404, "no file")
        val owned = user != null && accounts.state(user.userId).inventory[itemId]?.purchased == true
        if (catalog.item(itemId)?.inAppId != null && !owned) return error(403, "item $itemId is not owned")
        return Reply(200, bytes, if (request.path.last().endsWith(".zip")) "application/zip" else "video/webm")
    }

    private fun image(request: Request): Reply {
        val width = (request.query["w"]?.first()?.toInt() ?: 64).coerceIn(1, 512)
        val height = (request.query["h"]?.first()?.toInt() ?: width).coerceIn(1, 512)
        return Reply(200, ServerPages.png(request.path.last(), width, height), "image/png")
    }

    /**
     * Grants the item whose inAppId is the receipt's SKU when the receipt is of that SKU, is bought
     * (purchaseState 0) and its purchase token was granted to no other user.
     */
    private fun verifyPurchase(purchase: PurchaseBody, user: UserRecord, state: ServerAccounts.UserState): Reply {
        val receipt = runCatching {
            catalog.moshi.adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
                .fromJson(purchase.purchaseJson)
        }.getOrNull() ?: emptyMap()
        val purchaseToken = receipt["purchaseToken"] as? String
        val item = catalog.items.find { it.inAppId != null && it.inAppId == purchase.sku }
        val granted = item != null && receipt["productId"] == purchase.sku && !purchaseToken.isNullOrBlank() &&
            ((receipt["purchaseState"] as? Double)?.toInt() ?: 0) == 0 && accounts.claimPurchaseToken(purchaseToken, user.userId)
        if (!granted || item == null) return json(InventoryModel(-1), InventoryModel::class.java)
        change(state, item.id) { it.copy(purchased = true, pending = false, inWishlist = false) }
        return json(state.inventory.getValue(item.id), InventoryModel::class.java)
    }

    /** Changes the user's entry of an item; an entry with no flag left goes. */
    private fun change(state: ServerAccounts.UserState, itemId: Int, update: (InventoryModel) -> InventoryModel): Reply {
        if (catalog.item(itemId) == null) return error(404, "no item $itemId")
        val entry = update(state.inventory[itemId] ?: InventoryModel(itemId)).copy(updatedAt = now())
        if (entry.purchased || entry.pending || entry.inWishlist || entry.archived) {
            state.inventory[itemId] = entry
        } else {
            state.inventory.remove(itemId)
        }
        return Reply(204)
    }

    /** The items with the user's flags and progress. */
    private fun present(items: List<ItemViewModel>, user: UserRecord?): List<ItemViewModel> {
        val state = user?.let { accounts.state(it.userId) } ?: return items
        return items.map { item ->
            val entry = state.inventory[item.id]
            item.copy(
                purchased = entry?.purchased ?: false,
                inWishlist = entry?.inWishlist ?: false,
                archived = entry?.archived ?: false,
                readProgress = listOfNotNull(state.progress[item.id])
            )
        }
    }

    private fun items(items: List<ItemViewModel>, user: UserRecord?) = json(present(items, user), listType(ItemViewModel::class.java))

    private fun <T> json(value: T, type: Type) = Reply(200, catalog.moshi.adapter<T>(type).toJson(value).toByteArray())

    private fun <T> body(request: Request, type: Type): T =
        catalog.moshi.adapter<T>(type).fromJson(request.body) ?: throw JsonDataException("no body")

    private fun error(code: Int, message: String) =
        json(mapOf("error" to message), Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)).let {
            Reply(code, it.body)
        }

    private fun listType(type: Type): Type = Types.newParameterizedType(List::class.java, type)

    private fun form(encoded: String?): Map<String, List<String>> =
        encoded.orEmpty().split('&').filter { it.isNotEmpty() }
            .map { decode(it.substringBefore('=')) to decode(it.substringAfter('=', "")) }
            .groupBy({ it.first }, { it.second })

    private fun decode(text: String): String = URLDecoder.decode(text, Charsets.UTF_8)

    private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    private val FILTER_LISTS = listOf("latest", "most_readable", "category")
}
