package com.renrivan.tallflix.base.manager

import com.renrivan.tallflix.base.base.BaseApplication
import com.renrivan.tallflix.base.model.dao.GooglePayDao
import com.renrivan.tallflix.base.model.database.GooglePayDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object GooglePayDBManager {
    /**
     * MainScope runs on the main dispatcher, so the DAO call starts on the main thread.
     */
    private val scope: CoroutineScope = MainScope()
    /**
     * The database is opened on first use.
     */
    private val googlePayDB: GooglePayDatabase by lazy {
        GooglePayDatabase.getDataBase(BaseApplication.instance)
    }

    private val googlePayDao: GooglePayDao by lazy {
        googlePayDB.googlePayDao()
    }

    /**
     * Null or empty IDs are ignored. The delete runs later, and its errors are only logged.
     */
    fun deletePaySuccessOrder(orderId: String?) {
        if (orderId.isNullOrEmpty()) {
            return
        }

        scope.launch {
            try {
                googlePayDao.delete(orderId)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The tip to show for an order whose status polling gave up. No tip is kept for any order, so
     * there is none.
     */
    fun getPaySuccessOrder(orderId: String?): String? = null
}
