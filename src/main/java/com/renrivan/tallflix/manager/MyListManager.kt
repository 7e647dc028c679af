/*
 * Keeps the user's "my list" items in a local database and can publish a fresh read to the
 * observable myListData. The database and DAO are opened lazily on first use. Each call launches a
 * coroutine on the IO dispatcher inside a MainScope and wraps its work in runCatching, so errors
 * never reach the caller. Writes replace the whole table rather than merging.
 */
package com.renrivan.tallflix.manager

import com.kunminx.architecture.domain.message.MutableResult
import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.manager.LanguageManager
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.MyListBean
import com.renrivan.tallflix.base.model.dao.MyListDao
import com.renrivan.tallflix.base.model.database.MyListDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 我的列表数据信息的外观单例模式
 */
object MyListManager {
    /**
     * Lazy, so the database is not opened until the first operation runs.
     */
    private val myListDB: MyListDatabase by lazy {
        MyListDatabase.getDataBase(BaseApplication.instance)
    }

    private val myListDao: MyListDao by lazy { myListDB.myListDao() }

    private val scope = MainScope()

    val myListData = MutableResult.Builder<List<MyListBean>>()
        .setAllowNullValue(true).create() //可以为null

    /**
     * 查询我的列表数据数据信息
     */
    fun getAllMyListDataDB(needObserve: Boolean = false) {
        scope.launch(Dispatchers.IO) {
            // A failed query is swallowed here, which leaves myListData holding its previous
            // value.
            runCatching {
                val myList = myListDao.getAll()
                // With the default false, the query runs but its result is discarded.
                if (needObserve) {
                    // The value is assigned only after switching back to the Main dispatcher.
                    withContext(Dispatchers.Main) {
                        myListData.value = myList
                    }
                }
            }
        }
    }

    /**
     * 删除我的列表的数据信息
     */
    fun deleteAllMyListDB() {
        scope.launch(Dispatchers.IO) {
            runCatching {
                myListDao.deleteAll()
            }
        }
    }

    /**
     * 全部插入的方法
     */
    fun insertAllMyListDB(data: List<MyListBean>) {
        scope.launch(Dispatchers.IO) {
            runCatching {
                // This mutates the caller's beans, stamping each one with the current user id and
                // app language before it is stored.
                data.forEach {
                    it.userId = UserManager.getUserId()
                    it.language = LanguageManager.appLanguage
                }
                // The table is cleared first so that it holds only the new list. If insertAll then
                // throws, the delete has already happened and the error is only printed.
                myListDao.deleteAll()
                myListDao.insertAll(data)
            }.onFailure {
                it.printStackTrace()
            }
        }
    }
}
