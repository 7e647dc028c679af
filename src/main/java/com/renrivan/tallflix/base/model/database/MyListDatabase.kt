/*
 * Stores MyListBean entities in the Room database file MyListDB and exposes them through
 * myListDao. Obtain it through getDataBase, which creates the database once and caches it in
 * INSTANCE.
 */
package com.renrivan.tallflix.base.model.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.renrivan.tallflix.base.model.bean.MyListBean
import com.renrivan.tallflix.base.model.dao.MyListDao

@Database(entities = [MyListBean::class], version = 1, exportSchema = false)
abstract class MyListDatabase : RoomDatabase() {

    abstract fun myListDao(): MyListDao

    companion object {
        /**
         * Volatile makes a write to INSTANCE by one thread visible to other threads, and the write
         * happens only inside the synchronized block.
         */
        @Volatile
        private var INSTANCE: MyListDatabase? = null
        fun getDataBase(context: Context): MyListDatabase {
            synchronized(this) {
                var instance = INSTANCE
                if (instance == null) {
                    instance = Room.databaseBuilder(
                        context.applicationContext,
                        MyListDatabase::class.java,
                        "MyListDB"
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
