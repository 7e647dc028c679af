/*
 * Checks the promo float on HomeActivity from start to end: FloatCountDownManager takes an
 * ActivityProductRes and counts down, and the test reads the float's views, the Room table behind
 * FloatCountDownDatabase, and LiveEventBus events. One test follows a campaign through ticking, a
 * restart, a tap that opens ExtraBonusDialog, and a recharge that deletes the stored row. The
 * other inserts a row that has already run out and checks that the next HomeActivity start deletes
 * it and shows no float.
 */
package com.renrivan.tallflix.manager

import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.R
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.ActivityProductRes
import com.renrivan.tallflix.base.model.database.FloatCountDownDatabase
import com.renrivan.tallflix.dialog.ExtraBonusDialog
import com.renrivan.tallflix.view.ScreenHelp.click
import com.renrivan.tallflix.view.ScreenHelp.popup
import com.renrivan.tallflix.view.ScreenHelp.waitFor
import com.renrivan.tallflix.view.home.view.HomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The promo float: shown with its countdown, kept in Room over a restart, tapped, ended by a recharge or by time. */
@RunWith(RobolectricTestRunner::class)
class FloatCountDownManagerTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    /**
     * saveTime marks when the campaign was stored, so a past savedAt makes it older;
     * campaignMinutes uses integer division, so 300 s gives 5 and 60 s gives 1.
     */
    private fun bean(seconds: Long, savedAt: Long = System.currentTimeMillis()) = ActivityProductRes(
        saveTime = savedAt, tagType = 1, tagsId = "t1", productId = "p1", bonus = 100, extraBonus = 50,
        productName = "Bonus pack", marketId = "m1", firstPrice = 0f, priceUsd = 4.99f, displayPriceUsd = 4.99f,
        coinsReceived = 500, bonusRatio = 50, campaignMinutes = seconds / 60, productType = 1, promptFrequency = 1,
        campaignSeconds = seconds, localPrice = null)

    private val dao get() = FloatCountDownDatabase.getDataBase(TestApp.app).floatCountDownDao()
    /**
     * runBlocking lets the test thread call the DAO's suspend getAll.
     */
    private fun stored() = runBlocking { dao.getAll() }

    /**
     * Null when the float's countdown view is not in the activity.
     */
    private fun countdown(home: HomeActivity) = home.findViewById<TextView>(R.id.tv_countdown)?.text?.toString()

    @Test
    fun floatTicksSurvivesARestartOpensTheBonusAndEndsOnRecharge() {
        UserManager.userBean = null
        UserManager.isTouristLoginOnGoing = false
        val home = TestApp.settle(TestApp.launch()) as HomeActivity
        // what the extra-bonus dialog does when it opens, then its close button
        FloatCountDownManager.setFloatData(bean(300))
        FloatCountDownManager.startCountDown()
        // The float is shown through the bus event only after the data is set and the countdown
        // has started.
        LiveEventBus.get<Boolean>("SHOW_FLOAT_COUNTDOWN").post(true)
        TestApp.settle(home, 500)
        assertTrue(FloatCountDownManager.isFloatCountDownShow())
        assertEquals("+50%", home.findViewById<TextView>(R.id.tv_percent)!!.text.toString())
        val first = countdown(home)
        // 1.5 s of looper time moves the countdown text off its first value.
        TestApp.settle(home, 1500)
        assertNotEquals(first, countdown(home))
        // The running campaign has been written to Room as a single row.
        waitFor { stored().size == 1 }

        // a new start: the float comes back from Room with the time left
        FloatCountDownManager.closeFloatCountDown()
        FloatCountDownManager.stopCountdown()
        home.finish()
        val again = TestApp.settle(Robolectric.buildActivity(HomeActivity::class.java).setup().get(), 1000) as HomeActivity
        // 300 s stored a few seconds ago: under five minutes left, ticking on
        waitFor { FloatCountDownManager.isFloatCountDownShow() && countdown(again)?.startsWith("04:5") == true }

        // the tap opens the extra-bonus offer and closes the float
        click(again.findViewById<android.view.View>(R.id.cl_float)!!)
        TestApp.settle(again, 500)
        // The tap closes the float and leaves the extra-bonus offer showing.
        assertFalse(FloatCountDownManager.isFloatCountDownShow())
        assertTrue(popup<ExtraBonusDialog>(again) != null)

        // a recharge ends the campaign
        LiveEventBus.get<Boolean>("RECHARGE_SUCCESS_EVENT").post(true)
        TestApp.settle(again, 500)
        // The recharge event deletes the stored row.
        waitFor { stored().isEmpty() }
    }

    @Test
    fun expiredCampaignIsDroppedAtStart() {
        UserManager.userBean = null
        UserManager.isTouristLoginOnGoing = false
        // The launch comes first, so the app's start and tourist login have run before the row is
        // written straight through the DAO.
        TestApp.settle(TestApp.launch())
        // A 60 s campaign saved 120 s ago ran out 60 s before this start, so the start must delete
        // the row and show no countdown view.
        runBlocking { dao.insert(bean(60, savedAt = System.currentTimeMillis() - 120_000)) }
        val home = TestApp.settle(Robolectric.buildActivity(HomeActivity::class.java).setup().get(), 1000) as HomeActivity
        waitFor { stored().isEmpty() }
        assertFalse(FloatCountDownManager.isFloatCountDownShow())
        assertNull(countdown(home))
    }
}
