/*
 * Room database for the user's own data, kept in its own file apart from the catalogue. Like
 * ContentDatabase, it is one lazily opened instance shared across threads and reset by
 * destroyInstance. Tables are reached only through the DAO accessors.
 */
package ru.talsalor.environment.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import ru.talsalor.data.model.db.BookmarkDbModel
import ru.talsalor.data.model.db.InventoryDbModel
import ru.talsalor.data.model.db.NoteDbModel
import ru.talsalor.data.model.db.ProgressDbModel
import ru.talsalor.data.model.db.StatBundleDbModel
import ru.talsalor.environment.db.dao.BookmarkDao
import ru.talsalor.environment.db.dao.InventoryDao
import ru.talsalor.environment.db.dao.NoteDao
import ru.talsalor.environment.db.dao.ProgressDao
import ru.talsalor.environment.db.dao.StatisticDao

/**
 * The user's data: notes, bookmarks, read progress, reading statistics and inventory.
 */
@Database(
    entities = [NoteDbModel::class, BookmarkDbModel::class, ProgressDbModel::class, StatBundleDbModel::class,
        InventoryDbModel::class],
    version = 1,
    exportSchema = false
)
/**
 * No type converters are declared, so every entity field must use a type Room stores directly.
 */
abstract class UserDatabase : RoomDatabase() {

    abstract fun noteDao(): NoteDao
    abstract fun bookmarkDao(): BookmarkDao
    abstract fun progressDao(): ProgressDao
    abstract fun statisticDao(): StatisticDao
    abstract fun inventoryDao(): InventoryDao

    companion object {
        /**
         * A separate file, so the user's data and the catalogue can be deleted or rebuilt apart.
         */
        private const val DATABASE_NAME = "user.db"

        /**
         * Volatile makes a write by one thread visible to the unlocked read in getInstance.
         */
        @Volatile
        private var instance: UserDatabase? = null

        /**
         * Double-checked locking: the second null check inside the lock keeps two threads from
         * building two instances.
         */
        fun getInstance(context: Context): UserDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, UserDatabase::class.java, DATABASE_NAME)
                    .build()
                    .also { instance = it }
            }

        /** Closes and forgets the instance, so that the next getInstance opens the file anew (tests). */
        fun destroyInstance() {
            // Same lock as getInstance, so closing cannot race with a build.
            synchronized(this) {
                instance?.close()
                instance = null
            }
        }
    }
}
