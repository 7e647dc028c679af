/*
 * Persists SearchHistoryBean rows in the Room database SearchHistoryDB and exposes them through
 * searchDao. The companion builds the database on first request and hands the same instance to
 * every caller after that.
 */
package com.renrivan.tallflix.base.model.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.renrivan.tallflix.base.model.bean.SearchHistoryBean
import com.renrivan.tallflix.base.model.dao.SearchHistoryDao

@Database(entities = [SearchHistoryBean::class], version = 1, exportSchema = false)
abstract class SearchHistoryDatabase : RoomDatabase() {

    abstract fun searchDao(): SearchHistoryDao

    companion object {
        @Volatile
        private var INSTANCE: SearchHistoryDatabase? = null
        fun getDataBase(context: Context): SearchHistoryDatabase {
            synchronized(this) {
                var instance = INSTANCE
                if (instance == null) {
                    instance = Room.databaseBuilder(
                        context.applicationContext,
                        SearchHistoryDatabase::class.java,
                        "SearchHistoryDB"
                    )
                        .fallbackToDestructiveMigration()
                        .allowMainThreadQueries()
                        .build()
                    INSTANCE = instance
                }
                // At this point INSTANCE was either already set on entry or was just assigned the
                // newly built database, so the non-null assertion cannot fail.
                return INSTANCE!!
            }
        }
    }
}
