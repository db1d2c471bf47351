/*
 * Room database for the offline catalogue, opened lazily as one shared instance per process.
 * getInstance creates it on first use under a lock, and destroyInstance closes it so the next
 * getInstance opens the file again. Each table is read and written only through the DAO its
 * abstract accessor returns.
 */
package ru.talsalor.environment.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import ru.talsalor.data.model.db.BadgeDbModel
import ru.talsalor.data.model.db.BannerDbModel
import ru.talsalor.data.model.db.CategoryDbModel
import ru.talsalor.data.model.db.FeatureToggleDbModel
import ru.talsalor.data.model.db.OfferDbModel
import ru.talsalor.data.model.domain.ItemModel
import ru.talsalor.environment.db.dao.BadgeDao
import ru.talsalor.environment.db.dao.BannerDao
import ru.talsalor.environment.db.dao.CategoryDao
import ru.talsalor.environment.db.dao.FeatureToggleDao
import ru.talsalor.environment.db.dao.ItemDao
import ru.talsalor.environment.db.dao.OfferDao
import ru.talsalor.other.room.ListConverter

/**
 * The catalogue kept for offline use: categories, items, banners, badges, offers, feature toggles.
 */
@Database(
    entities = [CategoryDbModel::class, ItemModel::class, BannerDbModel::class, BadgeDbModel::class,
        OfferDbModel::class, FeatureToggleDbModel::class],
    version = 1,
    exportSchema = false
)
/**
 * ListConverter lets Room store list fields of these entities in single columns.
 */
@TypeConverters(ListConverter::class)
abstract class ContentDatabase : RoomDatabase() {

    /**
     * Room generates each DAO implementation; the accessors are bound to this database's
     * connection.
     */
    abstract fun categoryDao(): CategoryDao
    abstract fun itemDao(): ItemDao
    abstract fun bannerDao(): BannerDao
    abstract fun badgeDao(): BadgeDao
    abstract fun offerDao(): OfferDao
    abstract fun featureToggleDao(): FeatureToggleDao

    companion object {
        /**
         * The file name on the device; changing it opens a new, empty database instead of the
         * existing file.
         */
        private const val DATABASE_NAME = "content.db"

        /**
         * Volatile makes a write by one thread visible to the unlocked read in getInstance on
         * other threads.
         */
        @Volatile
        private var instance: ContentDatabase? = null

        /**
         * Double-checked locking: the fast path skips the lock once set, and the second check
         * inside the lock stops two threads that both saw null from building two databases.
         */
        fun getInstance(context: Context): ContentDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, ContentDatabase::class.java, DATABASE_NAME)
                    .build()
                    .also { instance = it }
            }

        /** Closes and forgets the instance, so that the next getInstance opens the file anew (tests). */
        fun destroyInstance() {
            // Uses the same lock as getInstance, so a close cannot interleave with a build.
            synchronized(this) {
                instance?.close()
                instance = null
            }
        }
    }
}
