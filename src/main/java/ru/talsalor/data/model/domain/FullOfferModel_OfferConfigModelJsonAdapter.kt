/*
 * Reads and writes FullOfferModel.OfferConfigModel as JSON through Moshi, using one shared Boolean
 * adapter and one shared String adapter for all properties. fromJson matches each key by its index
 * in options, stores the value in a local variable, and clears that index's bit in one of two Int
 * masks. After the object ends, the masks decide between a direct constructor call and a
 * reflective call to a constructor that accepts the masks. That constructor is looked up once and
 * cached in constructorRef. toJson writes every property in options order, so reading its output
 * back finds every key.
 */
package ru.talsalor.data.model.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Converts FullOfferModel.OfferConfigModel to and from a flat JSON object of 38 keys. It holds 28
 * boolean properties and 10 string properties, and none of them accepts null.
 */
public class FullOfferModel_OfferConfigModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<FullOfferModel.OfferConfigModel>() {
    /**
     * The position of each name is the index selectName returns, the when branch it picks, and the
     * mask bit that branch clears. Indexes 0..31 use mask0 bits 0..31, and indexes 32..37 use
     * mask1 bits 0..5. The order also matches the constructor's parameter order, which is what
     * makes mask bit i stand for parameter i. Inserting or moving a name shifts every later
     * branch, bit and argument, so all four must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("loginRequired",
            "pinsEnabled", "booksEnabled", "badgesEnabled", "eventsEnabled", "bannersEnabled",
            "socialsEnabled", "supportEnabled", "analyticsEnabled", "appRateEnabled",
            "commentsEnabled", "wishlistEnabled", "documentsEnabled", "userGroupsEnabled",
            "contentTableEnabled", "parentalGateEnabled", "inAppPurchasesEnabled",
            "pushNotificationsEnabled", "localNotificationsEnabled", "categoryGradient",
            "uservoiceEnabled", "uservoiceKey", "uservoiceDomain", "uservoiceSecret",
            "socialFacebookEnabled", "socialFacebookKey", "socialVkEnabled", "socialVkKey",
            "socialGoogleEnabled", "socialGoogleKey", "analyticsFlurryEnabled",
            "analyticsFlurryKey", "analyticsFacebookEnabled", "analyticsFacebookKey",
            "analyticsAppsflyerEnabled", "analyticsAppsflyerKey", "analyticsFirebaseEnabled",
            "analyticsFirebaseKey")

    /**
     * A single instance serves all 28 boolean properties and is requested for the primitive
     * boolean type. The name argument is only the first property that uses this adapter; it does
     * not limit which keys it reads.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "loginRequired")

    /**
     * A single instance serves all 10 string properties. A JSON null reaches the branch as a null
     * result, and the check that follows turns it into an exception.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "uservoiceKey")

    /**
     * Caches the mask-taking constructor after the first read that misses a key, so later partial
     * reads skip getDeclaredConstructor. Volatile makes a reference stored by one thread visible
     * to readers on other threads. Two threads racing on first use may each do the lookup and
     * store a reference to the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<FullOfferModel.OfferConfigModel>? = null

    override fun toString(): String {
        // Capacity 53 is the exact length of the result: 21 characters for the prefix, 31 for the
        // class name and 1 for the closing parenthesis, so the builder never grows.
        return buildString(53) {
            append("GeneratedJsonAdapter(").append("FullOfferModel.OfferConfigModel").append(')')
        }
    }

    /**
     * Returns a new instance for one JSON object. The reader must be positioned at the start of an
     * object, because beginObject throws JsonDataException otherwise. An unknown key is skipped,
     * and a key given as null throws. A key that is absent keeps its mask bit set, so the model's
     * own default is used for that property.
     */
    override fun fromJson(reader: JsonReader): FullOfferModel.OfferConfigModel {
        // Booleans start as false rather than null because, on the defaults path, newInstance must
        // unbox each one into a primitive boolean parameter, and a null there would fail. The
        // false is only a placeholder for an absent key, since its still-set bit makes the
        // constructor use its default instead.
        var loginRequired: Boolean? = false
        var pinsEnabled: Boolean? = false
        var booksEnabled: Boolean? = false
        var badgesEnabled: Boolean? = false
        var eventsEnabled: Boolean? = false
        var bannersEnabled: Boolean? = false
        var socialsEnabled: Boolean? = false
        var supportEnabled: Boolean? = false
        var analyticsEnabled: Boolean? = false
        var appRateEnabled: Boolean? = false
        var commentsEnabled: Boolean? = false
        var wishlistEnabled: Boolean? = false
        var documentsEnabled: Boolean? = false
        var userGroupsEnabled: Boolean? = false
        var contentTableEnabled: Boolean? = false
        var parentalGateEnabled: Boolean? = false
        var inAppPurchasesEnabled: Boolean? = false
        var pushNotificationsEnabled: Boolean? = false
        var localNotificationsEnabled: Boolean? = false
        var categoryGradient: Boolean? = false
        var uservoiceEnabled: Boolean? = false
        // String locals may start as null because a null argument for a reference-type parameter
        // is accepted by newInstance. For an absent key, the set bit again tells the constructor
        // to ignore the passed value.
        var uservoiceKey: String? = null
        var uservoiceDomain: String? = null
        var uservoiceSecret: String? = null
        var socialFacebookEnabled: Boolean? = false
        var socialFacebookKey: String? = null
        var socialVkEnabled: Boolean? = false
        var socialVkKey: String? = null
        var socialGoogleEnabled: Boolean? = false
        var socialGoogleKey: String? = null
        var analyticsFlurryEnabled: Boolean? = false
        var analyticsFlurryKey: String? = null
        var analyticsFacebookEnabled: Boolean? = false
        var analyticsFacebookKey: String? = null
        var analyticsAppsflyerEnabled: Boolean? = false
        var analyticsAppsflyerKey: String? = null
        var analyticsFirebaseEnabled: Boolean? = false
        var analyticsFirebaseKey: String? = null
        // Each mask starts as -1, with all bits set, meaning every property is still absent. A bit
        // is cleared only after a non-null value is read, because the null check throws before the
        // clear runs.
        var mask0 = -1
        var mask1 = -1
        reader.beginObject()
        // Loops until the closing brace. Keys may arrive in any order, and the order has no effect
        // on the final masks, since each branch clears only its own bit.
        while (reader.hasNext()) {
            // The index returned is the position in options, and both the branch and the mask bit
            // depend on it. Name 0 clears bit value 1 of mask0, and name 37 bit value 32 of mask1. A
            // repeated key is read again and the last value wins. Its bit is already clear, so the
            // mask does not change.
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1 without consuming the name, so the name must be
                    // skipped before the value. skipValue then discards the whole value, including
                    // any nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    loginRequired = booleanAdapter.fromJson(reader)
                    // Fires only for an explicit JSON null; a value of the wrong type already
                    // threw inside booleanAdapter.fromJson. Util.unexpectedNull gets the property
                    // name and the JSON name, which are the same string for every key here.
                    if (loginRequired == null) {
                        throw Util.unexpectedNull("loginRequired", "loginRequired", reader)
                    }
                    // Clears bit 0. For example, an object holding only loginRequired ends with
                    // mask0 = -2 (0xFFFFFFFE) and mask1 = -1. That takes the defaults path with 37
                    // parameter bits still set: 31 in mask0 and 6 in mask1.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    pinsEnabled = booleanAdapter.fromJson(reader)
                    if (pinsEnabled == null) {
                        throw Util.unexpectedNull("pinsEnabled", "pinsEnabled", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    booksEnabled = booleanAdapter.fromJson(reader)
                    if (booksEnabled == null) {
                        throw Util.unexpectedNull("booksEnabled", "booksEnabled", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    badgesEnabled = booleanAdapter.fromJson(reader)
                    if (badgesEnabled == null) {
                        throw Util.unexpectedNull("badgesEnabled", "badgesEnabled", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    eventsEnabled = booleanAdapter.fromJson(reader)
                    if (eventsEnabled == null) {
                        throw Util.unexpectedNull("eventsEnabled", "eventsEnabled", reader)
                    }
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    bannersEnabled = booleanAdapter.fromJson(reader)
                    if (bannersEnabled == null) {
                        throw Util.unexpectedNull("bannersEnabled", "bannersEnabled", reader)
                    }
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    socialsEnabled = booleanAdapter.fromJson(reader)
                    if (socialsEnabled == null) {
                        throw Util.unexpectedNull("socialsEnabled", "socialsEnabled", reader)
                    }
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    supportEnabled = booleanAdapter.fromJson(reader)
                    if (supportEnabled == null) {
                        throw Util.unexpectedNull("supportEnabled", "supportEnabled", reader)
                    }
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    analyticsEnabled = booleanAdapter.fromJson(reader)
                    if (analyticsEnabled == null) {
                        throw Util.unexpectedNull("analyticsEnabled", "analyticsEnabled", reader)
                    }
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    appRateEnabled = booleanAdapter.fromJson(reader)
                    if (appRateEnabled == null) {
                        throw Util.unexpectedNull("appRateEnabled", "appRateEnabled", reader)
                    }
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    commentsEnabled = booleanAdapter.fromJson(reader)
                    if (commentsEnabled == null) {
                        throw Util.unexpectedNull("commentsEnabled", "commentsEnabled", reader)
                    }
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    wishlistEnabled = booleanAdapter.fromJson(reader)
                    if (wishlistEnabled == null) {
                        throw Util.unexpectedNull("wishlistEnabled", "wishlistEnabled", reader)
                    }
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    documentsEnabled = booleanAdapter.fromJson(reader)
                    if (documentsEnabled == null) {
                        throw Util.unexpectedNull("documentsEnabled", "documentsEnabled", reader)
                    }
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    userGroupsEnabled = booleanAdapter.fromJson(reader)
                    if (userGroupsEnabled == null) {
                        throw Util.unexpectedNull("userGroupsEnabled", "userGroupsEnabled", reader)
                    }
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    contentTableEnabled = booleanAdapter.fromJson(reader)
                    if (contentTableEnabled == null) {
                        throw Util.unexpectedNull("contentTableEnabled", "contentTableEnabled",
                                reader)
                    }
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    parentalGateEnabled = booleanAdapter.fromJson(reader)
                    if (parentalGateEnabled == null) {
                        throw Util.unexpectedNull("parentalGateEnabled", "parentalGateEnabled",
                                reader)
                    }
                    mask0 = mask0 and 32768.inv()
                }
                16 -> {
                    inAppPurchasesEnabled = booleanAdapter.fromJson(reader)
                    if (inAppPurchasesEnabled == null) {
                        throw Util.unexpectedNull("inAppPurchasesEnabled", "inAppPurchasesEnabled",
                                reader)
                    }
                    mask0 = mask0 and 65536.inv()
                }
                17 -> {
                    pushNotificationsEnabled = booleanAdapter.fromJson(reader)
                    if (pushNotificationsEnabled == null) {
                        throw Util.unexpectedNull("pushNotificationsEnabled",
                                "pushNotificationsEnabled", reader)
                    }
                    mask0 = mask0 and 131072.inv()
                }
                18 -> {
                    localNotificationsEnabled = booleanAdapter.fromJson(reader)
                    if (localNotificationsEnabled == null) {
                        throw Util.unexpectedNull("localNotificationsEnabled",
                                "localNotificationsEnabled", reader)
                    }
                    mask0 = mask0 and 262144.inv()
                }
                19 -> {
                    categoryGradient = booleanAdapter.fromJson(reader)
                    if (categoryGradient == null) {
                        throw Util.unexpectedNull("categoryGradient", "categoryGradient", reader)
                    }
                    mask0 = mask0 and 524288.inv()
                }
                20 -> {
                    uservoiceEnabled = booleanAdapter.fromJson(reader)
                    if (uservoiceEnabled == null) {
                        throw Util.unexpectedNull("uservoiceEnabled", "uservoiceEnabled", reader)
                    }
                    mask0 = mask0 and 1048576.inv()
                }
                21 -> {
                    // The first string branch. It follows the same read, null-check and clear
                    // pattern as the booleans, but through stringAdapter.
                    uservoiceKey = stringAdapter.fromJson(reader)
                    if (uservoiceKey == null) {
                        throw Util.unexpectedNull("uservoiceKey", "uservoiceKey", reader)
                    }
                    mask0 = mask0 and 2097152.inv()
                }
                22 -> {
                    uservoiceDomain = stringAdapter.fromJson(reader)
                    if (uservoiceDomain == null) {
                        throw Util.unexpectedNull("uservoiceDomain", "uservoiceDomain", reader)
                    }
                    mask0 = mask0 and 4194304.inv()
                }
                23 -> {
                    uservoiceSecret = stringAdapter.fromJson(reader)
                    if (uservoiceSecret == null) {
                        throw Util.unexpectedNull("uservoiceSecret", "uservoiceSecret", reader)
                    }
                    mask0 = mask0 and 8388608.inv()
                }
                24 -> {
                    socialFacebookEnabled = booleanAdapter.fromJson(reader)
                    if (socialFacebookEnabled == null) {
                        throw Util.unexpectedNull("socialFacebookEnabled", "socialFacebookEnabled",
                                reader)
                    }
                    mask0 = mask0 and 16777216.inv()
                }
                25 -> {
                    socialFacebookKey = stringAdapter.fromJson(reader)
                    if (socialFacebookKey == null) {
                        throw Util.unexpectedNull("socialFacebookKey", "socialFacebookKey", reader)
                    }
                    mask0 = mask0 and 33554432.inv()
                }
                26 -> {
                    socialVkEnabled = booleanAdapter.fromJson(reader)
                    if (socialVkEnabled == null) {
                        throw Util.unexpectedNull("socialVkEnabled", "socialVkEnabled", reader)
                    }
                    mask0 = mask0 and 67108864.inv()
                }
                27 -> {
                    socialVkKey = stringAdapter.fromJson(reader)
                    if (socialVkKey == null) {
                        throw Util.unexpectedNull("socialVkKey", "socialVkKey", reader)
                    }
                    mask0 = mask0 and 134217728.inv()
                }
                28 -> {
                    socialGoogleEnabled = booleanAdapter.fromJson(reader)
                    if (socialGoogleEnabled == null) {
                        throw Util.unexpectedNull("socialGoogleEnabled", "socialGoogleEnabled",
                                reader)
                    }
                    mask0 = mask0 and 268435456.inv()
                }
                29 -> {
                    socialGoogleKey = stringAdapter.fromJson(reader)
                    if (socialGoogleKey == null) {
                        throw Util.unexpectedNull("socialGoogleKey", "socialGoogleKey", reader)
                    }
                    mask0 = mask0 and 536870912.inv()
                }
                30 -> {
                    analyticsFlurryEnabled = booleanAdapter.fromJson(reader)
                    if (analyticsFlurryEnabled == null) {
                        throw Util.unexpectedNull("analyticsFlurryEnabled",
                                "analyticsFlurryEnabled", reader)
                    }
                    // 1073741824 is 1 shl 30, the largest power of two that is still a positive
                    // Int literal.
                    mask0 = mask0 and 1073741824.inv()
                }
                31 -> {
                    analyticsFlurryKey = stringAdapter.fromJson(reader)
                    if (analyticsFlurryKey == null) {
                        throw Util.unexpectedNull("analyticsFlurryKey", "analyticsFlurryKey",
                                reader)
                    }
                    // 1 shl 31 equals Int.MIN_VALUE in two's complement, so its inverse 0x7FFFFFFF
                    // clears the sign bit. Once indexes 0..31 have all been read, mask0 is exactly
                    // 0, which is what the full-construction check needs.
                    mask0 = mask0 and Int.MIN_VALUE.inv()
                }
                32 -> {
                    analyticsFacebookEnabled = booleanAdapter.fromJson(reader)
                    if (analyticsFacebookEnabled == null) {
                        throw Util.unexpectedNull("analyticsFacebookEnabled",
                                "analyticsFacebookEnabled", reader)
                    }
                    // From index 32 on, bits move to mask1 and start again at bit 0. Only bits
                    // 0..5 are ever cleared here, so a full read leaves -64 (0xFFFFFFC0), not 0.
                    // That is the value the full-construction check compares against.
                    mask1 = mask1 and 1.inv()
                }
                // Index 33 clears bit 1 of mask1, not bit 33, because mask1 bit n stands for
                // option index 32 + n.
                33 -> {
                    analyticsFacebookKey = stringAdapter.fromJson(reader)
                    if (analyticsFacebookKey == null) {
                        throw Util.unexpectedNull("analyticsFacebookKey", "analyticsFacebookKey",
                                reader)
                    }
                    mask1 = mask1 and 2.inv()
                }
                34 -> {
                    analyticsAppsflyerEnabled = booleanAdapter.fromJson(reader)
                    if (analyticsAppsflyerEnabled == null) {
                        throw Util.unexpectedNull("analyticsAppsflyerEnabled",
                                "analyticsAppsflyerEnabled", reader)
                    }
                    mask1 = mask1 and 4.inv()
                }
                35 -> {
                    analyticsAppsflyerKey = stringAdapter.fromJson(reader)
                    if (analyticsAppsflyerKey == null) {
                        throw Util.unexpectedNull("analyticsAppsflyerKey", "analyticsAppsflyerKey",
                                reader)
                    }
                    mask1 = mask1 and 8.inv()
                }
                36 -> {
                    analyticsFirebaseEnabled = booleanAdapter.fromJson(reader)
                    if (analyticsFirebaseEnabled == null) {
                        throw Util.unexpectedNull("analyticsFirebaseEnabled",
                                "analyticsFirebaseEnabled", reader)
                    }
                    mask1 = mask1 and 16.inv()
                }
                37 -> {
                    analyticsFirebaseKey = stringAdapter.fromJson(reader)
                    if (analyticsFirebaseKey == null) {
                        throw Util.unexpectedNull("analyticsFirebaseKey", "analyticsFirebaseKey",
                                reader)
                    }
                    // Bit 5, value 32, is the highest bit any branch clears. Clearing bits 0..5
                    // from -1 gives the -64 that marks mask1 as complete.
                    mask1 = mask1 and 32.inv()
                }
            }
        }
        // Consumes the closing brace before construction so that, on return, the reader sits just
        // past this object for the caller.
        reader.endObject()
        // All 38 properties present: call the primary constructor, otherwise use the defaults constructor
        if (mask0 == 0 && mask1 == -64) {
            // Each local is non-null here because every branch ran and passed its null check, so
            // the !! operators and as String casts cannot fail. This path needs no reflection. A
            // full read gives mask0 = 0 and mask1 = -1 and the inverse of 63, which is -64.
            return FullOfferModel.OfferConfigModel(
                    loginRequired!!,
                    pinsEnabled!!,
                    booksEnabled!!,
                    badgesEnabled!!,
                    eventsEnabled!!,
                    bannersEnabled!!,
                    socialsEnabled!!,
                    supportEnabled!!,
                    analyticsEnabled!!,
                    appRateEnabled!!,
                    commentsEnabled!!,
                    wishlistEnabled!!,
                    documentsEnabled!!,
                    userGroupsEnabled!!,
                    contentTableEnabled!!,
                    parentalGateEnabled!!,
                    inAppPurchasesEnabled!!,
                    pushNotificationsEnabled!!,
                    localNotificationsEnabled!!,
                    categoryGradient!!,
                    uservoiceEnabled!!,
                    uservoiceKey as String,
                    uservoiceDomain as String,
                    uservoiceSecret as String,
                    socialFacebookEnabled!!,
                    socialFacebookKey as String,
                    socialVkEnabled!!,
                    socialVkKey as String,
                    socialGoogleEnabled!!,
                    socialGoogleKey as String,
                    analyticsFlurryEnabled!!,
                    analyticsFlurryKey as String,
                    analyticsFacebookEnabled!!,
                    analyticsFacebookKey as String,
                    analyticsAppsflyerEnabled!!,
                    analyticsAppsflyerKey as String,
                    analyticsFirebaseEnabled!!,
                    analyticsFirebaseKey as String
            )
        } else {
            // At least one key was absent, so the masks must reach the constructor that accepts
            // them.
            var constructor: Constructor<FullOfferModel.OfferConfigModel>? = this.constructorRef
            if (constructor == null) {
                // The marker class is the last parameter type in the lookup. It separates this
                // constructor's signature from the primary one, and null is passed for it in the
                // call below.
                val DEFAULT_CONSTRUCTOR_MARKER = Util.DEFAULT_CONSTRUCTOR_MARKER
                // Parameter types follow the property order, then two Int parameters for mask0 and
                // mask1, then the marker class. If the count, order or any type here does not
                // match a declared constructor, getDeclaredConstructor throws
                // NoSuchMethodException.
                constructor = FullOfferModel.OfferConfigModel::class.java.getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        DEFAULT_CONSTRUCTOR_MARKER
                )
                // Stored only after a successful lookup, so a failed lookup stores nothing and is
                // tried again on the next partial read.
                this.constructorRef = constructor
            }
            // Argument order mirrors the type list above. For example, JSON with every key except
            // analyticsFirebaseKey gives mask0 = 0 and mask1 = -32 (0xFFFFFFE0, bit 5 still set).
            // The constructor then uses its own default for analyticsFirebaseKey and ignores the
            // null passed for it. An exception thrown inside the constructor comes out wrapped in
            // InvocationTargetException.
            return constructor!!.newInstance(
                    loginRequired,
                    pinsEnabled,
                    booksEnabled,
                    badgesEnabled,
                    eventsEnabled,
                    bannersEnabled,
                    socialsEnabled,
                    supportEnabled,
                    analyticsEnabled,
                    appRateEnabled,
                    commentsEnabled,
                    wishlistEnabled,
                    documentsEnabled,
                    userGroupsEnabled,
                    contentTableEnabled,
                    parentalGateEnabled,
                    inAppPurchasesEnabled,
                    pushNotificationsEnabled,
                    localNotificationsEnabled,
                    categoryGradient,
                    uservoiceEnabled,
                    uservoiceKey,
                    uservoiceDomain,
                    uservoiceSecret,
                    socialFacebookEnabled,
                    socialFacebookKey,
                    socialVkEnabled,
                    socialVkKey,
                    socialGoogleEnabled,
                    socialGoogleKey,
                    analyticsFlurryEnabled,
                    analyticsFlurryKey,
                    analyticsFacebookEnabled,
                    analyticsFacebookKey,
                    analyticsAppsflyerEnabled,
                    analyticsAppsflyerKey,
                    analyticsFirebaseEnabled,
                    analyticsFirebaseKey,
                    mask0,
                    mask1,
                    null
            )
        }
    }

    /**
     * Writes one JSON object holding all 38 names, each followed by its value. Because the names
     * match the options entries, reading this output back clears every mask bit.
     */
    override fun toJson(writer: JsonWriter, value_: FullOfferModel.OfferConfigModel?) {
        // A null model throws instead of producing JSON null. Wrapping the adapter with nullSafe()
        // handles null before this method is called.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as options. Each writer.name call must be followed
        // by exactly one value, and the shared adapter for that property's type supplies it.
        writer.beginObject()
        writer.name("loginRequired")
        booleanAdapter.toJson(writer, value_.loginRequired)
        writer.name("pinsEnabled")
        booleanAdapter.toJson(writer, value_.pinsEnabled)
        writer.name("booksEnabled")
        booleanAdapter.toJson(writer, value_.booksEnabled)
        writer.name("badgesEnabled")
        booleanAdapter.toJson(writer, value_.badgesEnabled)
        writer.name("eventsEnabled")
        booleanAdapter.toJson(writer, value_.eventsEnabled)
        writer.name("bannersEnabled")
        booleanAdapter.toJson(writer, value_.bannersEnabled)
        writer.name("socialsEnabled")
        booleanAdapter.toJson(writer, value_.socialsEnabled)
        writer.name("supportEnabled")
        booleanAdapter.toJson(writer, value_.supportEnabled)
        writer.name("analyticsEnabled")
        booleanAdapter.toJson(writer, value_.analyticsEnabled)
        writer.name("appRateEnabled")
        booleanAdapter.toJson(writer, value_.appRateEnabled)
        writer.name("commentsEnabled")
        booleanAdapter.toJson(writer, value_.commentsEnabled)
        writer.name("wishlistEnabled")
        booleanAdapter.toJson(writer, value_.wishlistEnabled)
        writer.name("documentsEnabled")
        booleanAdapter.toJson(writer, value_.documentsEnabled)
        writer.name("userGroupsEnabled")
        booleanAdapter.toJson(writer, value_.userGroupsEnabled)
        writer.name("contentTableEnabled")
        booleanAdapter.toJson(writer, value_.contentTableEnabled)
        writer.name("parentalGateEnabled")
        booleanAdapter.toJson(writer, value_.parentalGateEnabled)
        writer.name("inAppPurchasesEnabled")
        booleanAdapter.toJson(writer, value_.inAppPurchasesEnabled)
        writer.name("pushNotificationsEnabled")
        booleanAdapter.toJson(writer, value_.pushNotificationsEnabled)
        writer.name("localNotificationsEnabled")
        booleanAdapter.toJson(writer, value_.localNotificationsEnabled)
        writer.name("categoryGradient")
        booleanAdapter.toJson(writer, value_.categoryGradient)
        writer.name("uservoiceEnabled")
        booleanAdapter.toJson(writer, value_.uservoiceEnabled)
        // From here on, string properties go through stringAdapter and boolean properties through
        // booleanAdapter. These are the same adapters fromJson uses for the same keys.
        writer.name("uservoiceKey")
        stringAdapter.toJson(writer, value_.uservoiceKey)
        writer.name("uservoiceDomain")
        stringAdapter.toJson(writer, value_.uservoiceDomain)
        writer.name("uservoiceSecret")
        stringAdapter.toJson(writer, value_.uservoiceSecret)
        writer.name("socialFacebookEnabled")
        booleanAdapter.toJson(writer, value_.socialFacebookEnabled)
        writer.name("socialFacebookKey")
        stringAdapter.toJson(writer, value_.socialFacebookKey)
        writer.name("socialVkEnabled")
        booleanAdapter.toJson(writer, value_.socialVkEnabled)
        writer.name("socialVkKey")
        stringAdapter.toJson(writer, value_.socialVkKey)
        writer.name("socialGoogleEnabled")
        booleanAdapter.toJson(writer, value_.socialGoogleEnabled)
        writer.name("socialGoogleKey")
        stringAdapter.toJson(writer, value_.socialGoogleKey)
        writer.name("analyticsFlurryEnabled")
        booleanAdapter.toJson(writer, value_.analyticsFlurryEnabled)
        writer.name("analyticsFlurryKey")
        stringAdapter.toJson(writer, value_.analyticsFlurryKey)
        writer.name("analyticsFacebookEnabled")
        booleanAdapter.toJson(writer, value_.analyticsFacebookEnabled)
        writer.name("analyticsFacebookKey")
        stringAdapter.toJson(writer, value_.analyticsFacebookKey)
        writer.name("analyticsAppsflyerEnabled")
        booleanAdapter.toJson(writer, value_.analyticsAppsflyerEnabled)
        writer.name("analyticsAppsflyerKey")
        stringAdapter.toJson(writer, value_.analyticsAppsflyerKey)
        writer.name("analyticsFirebaseEnabled")
        booleanAdapter.toJson(writer, value_.analyticsFirebaseEnabled)
        writer.name("analyticsFirebaseKey")
        stringAdapter.toJson(writer, value_.analyticsFirebaseKey)
        // Closes the object that beginObject opened. A missing or extra endObject would leave the
        // writer's nesting unbalanced for whatever the caller writes next.
        writer.endObject()
    }
}
