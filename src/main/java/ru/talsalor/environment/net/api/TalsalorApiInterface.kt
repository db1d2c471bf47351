package ru.talsalor.environment.net.api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url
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

/**
 * The app's REST server (Retrofit; Settings.currentUrl is its base URL). The x-auth-token header
 * (RequestHeaderInterceptor) names the user; paths under user/ and purchases/ need one, and a bad
 * or expired token is answered with 401. Enum query values are the enums' `value`s.
 */
interface TalsalorApiInterface {

    @GET("auth/check-email")
    fun checkEmail(@Query("email") email: String): Single<EmailCheckResponse>

    /** The user with a new token; 403 for a wrong e-mail or password. */
    @POST("auth/login")
    fun login(@Body credentials: CredentialsBody): Single<AccountUser>

    /** Signs in with a token the bank's sign-in page issued (once). */
    @POST("auth/token-login")
    fun loginWithToken(@Body token: TokenBody): Single<AccountUser>

    /** The new user, signed in; 409 when the e-mail is taken. */
    @POST("auth/register")
    fun register(@Body credentials: CredentialsBody): Single<AccountUser>

    /** A new token for the old (even expired) one, which stops working; called while a call waits. */
    @POST("auth/refresh-token")
    fun refreshToken(@Body oldToken: TokenBody): Call<TokenBody>

    @POST("user/push-token")
    fun registerPushToken(@Body pushToken: TokenBody): Completable

    /** The signed-in user, without the token. */
    @GET("user/profile")
    fun getProfile(): Single<AccountUser>

    @POST("user/statistics")
    fun sendStatistics(@Body statistics: List<StatisticNetModel>): Completable

    /** The top-level categories, sub-categories in children. */
    @GET("categories")
    fun getAllCategories(): Single<List<CategoryModel>>

    /** The compilation categories, heaviest first. */
    @GET("categories/showcase")
    fun getShowcaseCategories(): Single<List<CategoryModel>>

    @GET("banners")
    fun getBanners(): Single<List<BannerModel>>

    @GET("badges")
    fun getBadges(): Single<List<BadgeModel>>

    /** The toggles of the request's offer. */
    @GET("features")
    fun getFeatureToggleList(): Single<List<FeatureToggleList>>

    /** An empty id is the request's offer. */
    @GET("offers/{offerId}")
    fun getOffer(@Path("offerId") offerId: String): Single<FullOfferModel>

    /** list: latest, most_readable or category. */
    @GET("filters")
    fun getFilterTypes(@Query("list") list: String): Single<List<FilterType>>

    /** Items of the category and its sub-categories, by id; filters by FilterType value. */
    @GET("items")
    fun getItemsByCategory(
        @Query("category") categoryId: Int,
        @Query("filter") filterTypes: List<String>,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<List<ItemViewModel>>

    /** Items of these ItemType values (all for none); sort: latest or popular. */
    @GET("items")
    fun getItemsByTypes(
        @Query("type") types: List<String>,
        @Query("sort") sort: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<List<ItemViewModel>>

    @GET("items")
    fun getItemsByIds(@Query("id") ids: List<Int>): Single<List<ItemViewModel>>

    @GET("items")
    fun getItemsByInAppIds(@Query("inAppId") inAppIds: List<String>): Single<List<ItemViewModel>>

    @GET("items")
    fun searchItems(
        @Query("query") query: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<List<ItemViewModel>>

    /** The test's score, result and recommended items for the given answers. */
    @POST("items/{itemId}/test-result")
    fun getTestResult(@Path("itemId") itemId: Int, @Body answers: List<AnswerData>): Single<TestResultModel>

    @GET("user/inventory")
    fun getInventory(): Single<List<InventoryModel>>

    /** Owned items, archived ones too. */
    @GET("user/inventory/items")
    fun getInventoryItems(): Single<List<ItemViewModel>>

    @GET("user/wishlist/items")
    fun getWishlistItems(): Single<List<ItemViewModel>>

    /** Items the user has progress in, last read first. */
    @GET("user/consumed")
    fun getConsumedItems(@Query("limit") count: Int): Single<List<ItemViewModel>>

    /** Free items only, or a paid one whose store purchase is pending; 402 otherwise. */
    @PUT("user/inventory/{itemId}")
    fun putToInventory(@Path("itemId") itemId: Int, @Query("pending") pendingPurchase: Boolean): Completable

    @DELETE("user/inventory/{itemId}")
    fun removeFromInventory(@Path("itemId") itemId: Int): Completable

    @PUT("user/wishlist/{itemId}")
    fun putToWishlist(@Path("itemId") itemId: Int): Completable

    @DELETE("user/wishlist/{itemId}")
    fun removeFromWishlist(@Path("itemId") itemId: Int): Completable

    @PUT("user/archive/{itemId}")
    fun putToArchive(@Path("itemId") itemId: Int): Completable

    @DELETE("user/archive/{itemId}")
    fun removeFromArchive(@Path("itemId") itemId: Int): Completable

    /** The inventory entry the receipt granted; itemId -1 when it grants none. */
    @POST("purchases/verify")
    fun verifyPurchase(@Body purchase: PurchaseBody): Single<InventoryModel>

    /** The notes of the item, or all of them without one. */
    @GET("user/notes")
    fun getNotes(@Query("itemId") itemId: Int?): Single<List<NoteModel>>

    /** Adds the note (id 0 or unknown) or replaces it; gives it with its id. */
    @POST("user/notes")
    fun addNote(@Body note: NoteModel): Single<NoteModel>

    @DELETE("user/notes/{noteId}")
    fun deleteNote(@Path("noteId") noteId: Int): Completable

    @GET("user/bookmarks")
    fun getBookmarks(): Single<List<BookmarkModel>>

    /** Adds the bookmark (id 0 or unknown) or replaces it; gives it with its id. */
    @POST("user/bookmarks")
    fun addBookmark(@Body bookmark: BookmarkModel): Single<BookmarkModel>

    @DELETE("user/bookmarks/{bookmarkId}")
    fun deleteBookmark(@Path("bookmarkId") bookmarkId: Int): Completable

    /** The progress of the item, or of all items without one. */
    @GET("user/progress")
    fun getProgress(@Query("itemId") itemId: Int?): Single<List<ItemProgressModel>>

    /** Keeps the progress unless the server has a newer one (updatedAt) for the item. */
    @PUT("user/progress")
    fun saveProgress(@Body progress: ItemProgressModel): Completable

    /** A file of an item (its download_link), read as it arrives. */
    @Streaming
    @GET
    fun downloadFile(@Url url: String): Call<ResponseBody>
}
