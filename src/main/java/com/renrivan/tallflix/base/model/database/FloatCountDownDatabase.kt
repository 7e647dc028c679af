/*
 * Provides one shared Room database, the file FloatCountDownDB, that stores ActivityProductRes
 * rows and hands out FloatCountDownDao for access. Callers reach it only through getDataBase,
 * which builds the database on the first call while holding a lock and returns that same instance
 * on every later call.
 */
package com.renrivan.tallflix.base.model.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.renrivan.tallflix.base.model.bean.ActivityProductRes
import com.renrivan.tallflix.base.model.dao.FloatCountDownDao

@Database(entities = [ActivityProductRes::class], version = 1, exportSchema = false)
abstract class FloatCountDownDatabase : RoomDatabase() {

    abstract fun floatCountDownDao(): FloatCountDownDao

    companion object {
        @Volatile
        private var INSTANCE: FloatCountDownDatabase? = null
        /**
         * Every call takes the companion's lock, even after setup, so two threads racing on first
         * use still build only one database.
         */
        fun getDataBase(context: Context): FloatCountDownDatabase {
            synchronized(this) {
                var instance = INSTANCE
                if (instance == null) {
                    instance = Room.databaseBuilder(
                        context.applicationContext,
                        FloatCountDownDatabase::class.java,
                        "FloatCountDownDB"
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
