/*
 * Keeps GooglePayBean rows in a one-table Room database named GooglePayDB, reached through
 * googlePayDao. getDataBase creates one process-wide instance on first use and returns it on every
 * later call.
 */
package com.renrivan.tallflix.base.model.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.renrivan.tallflix.base.model.bean.GooglePayBean
import com.renrivan.tallflix.base.model.dao.GooglePayDao

@Database(entities = [GooglePayBean::class], version = 1, exportSchema = false)
abstract class GooglePayDatabase : RoomDatabase() {

    abstract fun googlePayDao(): GooglePayDao

    companion object {
        @Volatile
        private var INSTANCE: GooglePayDatabase? = null
        fun getDataBase(context: Context): GooglePayDatabase {
            synchronized(this) {
                var instance = INSTANCE
                if (instance == null) {
                    // With fallbackToDestructiveMigration, raising the version without a migration
                    // drops and recreates the table, so stored GooglePayBean rows are lost.
                    // allowMainThreadQueries lets DAO calls run on the UI thread without Room
                    // rejecting them.
                    instance = Room.databaseBuilder(
                        context.applicationContext,
                        GooglePayDatabase::class.java,
                        "GooglePayDB"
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
