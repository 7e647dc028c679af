/*
 * Holds WatchHistoryBean rows in a one-entity Room database, WatchHistoryDB, with watchDao as the
 * access point. getDataBase returns a single cached instance, built on the first request with
 * destructive migration fallback and main-thread queries allowed.
 */
package com.renrivan.tallflix.base.model.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.renrivan.tallflix.base.model.bean.WatchHistoryBean
import com.renrivan.tallflix.base.model.dao.WatchHistoryDao

@Database(entities = [WatchHistoryBean::class], version = 1, exportSchema = false)
abstract class WatchHistoryDatabase : RoomDatabase() {

    abstract fun watchDao(): WatchHistoryDao

    companion object {
        @Volatile
        private var INSTANCE: WatchHistoryDatabase? = null
        fun getDataBase(context: Context): WatchHistoryDatabase {
            synchronized(this) {
                var instance = INSTANCE
                if (instance == null) {
                    // Building from applicationContext means any Context passed in, such as an
                    // Activity, yields the same database, and the singleton does not keep that
                    // Context.
                    instance = Room.databaseBuilder(
                        context.applicationContext,
                        WatchHistoryDatabase::class.java,
                        "WatchHistoryDB"
                    )
                        .fallbackToDestructiveMigration()
                        .allowMainThreadQueries()
                        .build()
                    INSTANCE = instance
                }
                return INSTANCE!!
            }
        }
    }
}
