/*
 * Drives each app dialog through its static show entry point on a bare FragmentActivity, built
 * after a full app launch so a session against the local test server exists. Each test shows a
 * dialog, runs the main looper with settle, taps through TestApp.tap so the click guard never
 * drops a tap, and then checks three things: the callbacks, the MMKV timestamps and
 * DialogShowManager flags, and that the dialog's views have left the host. Views are found with
 * the host's findViewById, so the assertions rely on these dialogs being added to the host's own
 * view tree.
 */
package com.renrivan.tallflix.dialog

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renrivan.tallflix.R
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.model.bean.ActivityResultBean
import com.renrivan.tallflix.base.model.bean.EpNumTitleBean
import com.renrivan.tallflix.base.model.bean.EpisodeBean
import com.renrivan.tallflix.base.model.bean.NotificationConfigRes
import com.renrivan.tallflix.base.model.bean.UpdateVersionRes
import com.renrivan.tallflix.base.utils.MMKVUtils
import com.renrivan.tallflix.base.utils.Util
import com.renrivan.tallflix.manager.DialogShowManager
import com.renrivan.tallflix.base.model.bean.MightLikeBean
import com.renrivan.tallflix.dialog.widget.MightLikeVideoView
import com.renrivan.tallflix.http.apiService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Each dialog shown through its own show API with its callers' arguments, on an activity of the started app. */
@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /**
     * The server starts once per class, before any test; startServer returns at once when
     * TEST_BASE_URL is already set, so later classes reuse the same server.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    /**
     * Kept so closeHost can take the host through pause, stop and destroy; it stays null in a test
     * that never called host.
     */
    private var hostController: ActivityController<FragmentActivity>? = null

    private fun host(): FragmentActivity {
        TestApp.launch() // the app's start: tourist login against the server stand-in
        // The dialogs attach to this separate activity, not to the activity the launch shows, so
        // lookups on it see only what the test opened.
        return Robolectric.buildActivity(FragmentActivity::class.java).setup().also { hostController = it }.get()
    }

    /** Closing the host ends its popups, as leaving the screen does. */
    @After
    fun closeHost() {
        hostController?.pause()?.stop()?.destroy()
        UserManager.userBean = null // the session is process-wide: the next start logs in as a tourist again
    }

    /**
     * A missing id fails the test right at the lookup instead of at a later use.
     */
    private fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    private fun click(v: View) = TestApp.tap(v)

    /**
     * 300 ms of app time is three 100 ms idle steps in TestApp.settle, each preceded by a 20 ms
     * real sleep.
     */
    private fun settle(a: Activity, ms: Long = 300) = TestApp.settle(a, ms)
    private fun text(a: Activity, id: Int) = a.view<TextView>(id).text.toString()

    @Test
    fun confirmRunsTheChosenButtonAndCloses() {
        val a = host()
        val calls = mutableListOf<String>()
        ConfirmDialog.show(a, title = "Remove?", content = "From My List", onCancelClick = { calls += "cancel" }, onSureClick = { calls += "sure" })
        settle(a)
        assertEquals("Remove?", text(a, R.id.tv_title))
        click(a.view(R.id.tv_sure))
        settle(a)
        // A null lookup after the tap means the dialog's views were removed from the host.
        assertNull(a.findViewById<View>(R.id.tv_sure))
        // The second show leaves title and content at their defaults and tests cancel instead;
        // calls keeps the order, so sure comes before cancel.
        ConfirmDialog.show(a, onCancelClick = { calls += "cancel" }, onSureClick = { calls += "sure" })
        settle(a)
        click(a.view(R.id.tv_cancel))
        settle(a)
        assertEquals(listOf("sure", "cancel"), calls)
        assertNull(a.findViewById<View>(R.id.tv_cancel))
    }

    @Test
    fun claimBonusClaimsOrWatchesAnAd() {
        val a = host()
        val calls = mutableListOf<String>()
        // The second number, 0 here, puts no ad offer on the button, so the tap runs onClaim; the
        // second show passes 10, the button shows the watch-ads text with 10, and the same tap
        // runs onWatchAdd.
        ClaimBonusDialog.show(a, 30, 0, "Day 1", onClaim = { calls += "claim" }, onWatchAdd = { calls += "ad" })
        settle(a)
        // The first number becomes the label with a plus sign: 30 shows as +30.
        assertEquals("+30", text(a, R.id.tv_bonus))
        click(a.view(R.id.tv_claim))
        settle(a)
        ClaimBonusDialog.show(a, 30, 10, "Day 1", onClaim = { calls += "claim" }, onWatchAdd = { calls += "ad" })
        settle(a)
        assertEquals(a.getString(R.string.app_watch_ads_bonus, "10"), text(a, R.id.tv_claim))
        click(a.view(R.id.tv_claim))
        settle(a)
        assertEquals(listOf("claim", "ad"), calls)
        assertNull(a.findViewById<View>(R.id.tv_claim))
    }

    @Test
    fun luckyBonusClaimsOnTap() {
        val a = host()
        var claimed = 0
        ClaimLuckyBonusDialog.show(a, 20, "Lucky draw") { claimed++ }
        settle(a)
        assertEquals("+20", text(a, R.id.tv_bonus))
        // The whole root is the tap target, and one tap claims exactly once.
        click(a.view(R.id.cl_root))
        settle(a)
        assertEquals(1, claimed)
        assertNull(a.findViewById<View>(R.id.cl_root))
    }

    @Test
    fun earnedRewardsShowsTheBonusAndClosesByItself() {
        val a = host()
        EarnRewardsSuccessDialog.show(a, 50)
        settle(a)
        assertEquals("+50", text(a, R.id.tv_bonus))
        // No tap is made: a further 2100 ms of looper time is enough for the dialog to close by
        // itself.
        settle(a, 2100)
        assertNull(a.findViewById<View>(R.id.tv_bonus))
    }

    @Test
    fun rewardsRulesClose() {
        val a = host()
        RewardsRulesDialog.show(a)
        settle(a)
        click(a.view(R.id.iv_close))
        settle(a)
        assertNull(a.findViewById<View>(R.id.iv_close))
    }

    @Test
    fun notificationPromptOpensTheSettings() {
        val a = host()
        var dismissed = 0
        // With this config the content text carries 20 and the tips view is shown; showing also
        // stores SHOW_NOTIFICATION_TIME and raises the DialogShowManager flag.
        OpenNotificationDialog.show(a, NotificationConfigRes(true, 20)) { dismissed++ }
        settle(a)
        assertTrue(DialogShowManager.isOpenNotificationShow())
        assertTrue(MMKVUtils.getLong("SHOW_NOTIFICATION_TIME", 0L) > 0)
        assertEquals(a.getString(R.string.app_notification_content2, "20"), text(a, R.id.tv_content))
        assertTrue(a.view<View>(R.id.tv_tips).isShown)
        click(a.view(R.id.tv_turn_on))
        // The settings intent is read straight after the tap; the flag drops and the dismiss
        // callback runs once only after the looper has run.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(TestApp.app).nextStartedActivity.action)
        settle(a)
        assertFalse(DialogShowManager.isOpenNotificationShow())
        assertEquals(1, dismissed)
    }

    @Test
    fun optionalUpdateClosesAndUpdateOpensTheStore() {
        val a = host()
        val shown = mutableListOf<Boolean>()
        // observeForever records every value posted; showing the optional update posts true
        // exactly once.
        LiveEventBus.get<Boolean>("UPDATE_DIALOG_SHOW_EVENT").observeForever { shown += it }
        // 0 as the third value is the optional case; the next test passes 1 for a forced update.
        UpdateDialog.show(a, UpdateVersionRes(true, "1.2.0", 0, content = "Fixes"))
        settle(a)
        assertEquals(listOf(true), shown)
        assertTrue(DialogShowManager.isUpdateDialogShow())
        assertEquals("1.2.0", text(a, R.id.tv_version))
        click(a.view(R.id.tv_update))
        // The store tap starts an ACTION_VIEW activity but leaves the optional dialog open; the
        // close button then removes it and clears the flag.
        assertEquals(Intent.ACTION_VIEW, shadowOf(TestApp.app).nextStartedActivity.action)
        click(a.view(R.id.iv_close))
        settle(a)
        assertNull(a.findViewById<View>(R.id.tv_update))
        assertFalse(DialogShowManager.isUpdateDialogShow())
    }

    @Test
    fun forcedUpdateCannotBeClosedAndLongNotesAreCapped() {
        val a = host()
        // 60 lines of notes would be taller than the cap, so the scroll view nsc must be exactly
        // dp_192 high.
        UpdateDialog.show(a, UpdateVersionRes(true, "2.0.0", 1, content = "A long line of release notes.\n".repeat(60)))
        settle(a)
        assertFalse(a.view<View>(R.id.iv_close).isShown)
        // Back goes through the dispatcher, and the forced dialog must still be showing
        // afterwards.
        a.onBackPressedDispatcher.onBackPressed()
        settle(a)
        assertTrue(a.view<View>(R.id.tv_update).isShown)
        assertEquals(Util.getDimenDP(com.renrivan.tallflix.base.R.dimen.dp_192), a.view<View>(R.id.nsc).height)
    }

    /** The login sheets: Google's account comes back as the activity result the host hands on. */
    private fun signInWithGoogle(a: Activity, email: String) {
        click(a.view(R.id.iv_google))
        // The Google button starts an activity for result on the host; its request code is read
        // back so the reply matches that request.
        val request = shadowOf(a).nextStartedActivityForResult
        val data = Intent(request.intent).putExtra(AccountManager.KEY_ACCOUNT_NAME, email)
        // The result reaches the dialog through the ON_ACTIVITY_RESULT_EVENT bus, as the host
        // would hand it on, with the account name as the email; 2000 ms gives the login call to
        // the server time to answer.
        LiveEventBus.get<ActivityResultBean>("ON_ACTIVITY_RESULT_EVENT").post(ActivityResultBean(request.requestCode, Activity.RESULT_OK, data))
        settle(a, 2000)
    }

    @Test
    fun loginSheetSignsInWithGoogle() {
        val a = host()
        val loggedIn = mutableListOf<Boolean>()
        LiveEventBus.get<Boolean>("LOGIN_EVENT").observeForever { loggedIn += it }
        var dismissed = 0
        ThirdLoginDialog.show(a, 50) { dismissed++ }
        settle(a)
        assertTrue(text(a, R.id.tv_content).contains("50"))
        // Anything received before the sign-in is dropped, so the expected list holds only the
        // Google login's true.
        loggedIn.clear()
        signInWithGoogle(a, "ann@example.com")
        assertEquals("ann@example.com", UserManager.userBean?.email)
        assertFalse(UserManager.isTourist)
        assertEquals(listOf(true), loggedIn)
        // One sign-in dismisses the sheet exactly once and removes its views.
        assertEquals(1, dismissed)
        assertNull(a.findViewById<View>(R.id.iv_google))
    }

    @Test
    fun centerLoginSignsInAndClosesForAnUpdate() {
        val a = host()
        ThirdLoginCenterDialog.show(a, 30)
        settle(a)
        // Showing stores PLAY_LOGIN_DIALOG_TIME in MMKV.
        assertTrue(MMKVUtils.getLong("PLAY_LOGIN_DIALOG_TIME", 0L) > 0)
        signInWithGoogle(a, "bob@example.com")
        assertEquals("bob@example.com", UserManager.userBean?.email)
        assertNull(a.findViewById<View>(R.id.iv_google))

        ThirdLoginCenterDialog.show(a, 30)
        settle(a)
        // The second sheet closes on a true posted to UPDATE_DIALOG_SHOW_EVENT, with no tap.
        LiveEventBus.get<Boolean>("UPDATE_DIALOG_SHOW_EVENT").post(true)
        settle(a)
        assertNull(a.findViewById<View>(R.id.iv_google))
    }

    @Test
    fun episodeSheetPadsItsOwnCopyOfTheList() {
        val a = host()
        // 35 episodes with ids e1 to e35 and sorts 1 to 35, split into the ranges 1 to 30 and 31
        // to 35.
        val episodes = MutableList(35) { EpisodeBean(id = "e${it + 1}", episodeSort = it + 1) }
        val ranges = listOf(EpNumTitleBean(1, 30, false), EpNumTitleBean(31, 35, true))
        val picked = mutableListOf<Int>()
        ChooseEpisodeDialog.show(a, episodes, ranges, false) { bean, dialog -> picked += bean.episodeSort; dialog.dismiss() }
        settle(a)
        assertEquals(35, episodes.size)
        val grid = a.view<RecyclerView>(R.id.rv)
        // The grid holds 60 items, 25 more than the 35 episodes, while the caller's list stays at
        // 35: the padding goes into the sheet's own copy.
        assertEquals(60, grid.adapter!!.itemCount)
        grid.scrollToPosition(33)
        settle(a)
        // Adapter position 33 is the 34th episode, so 34 is picked; the callback itself dismisses
        // the sheet.
        click(grid.findViewHolderForAdapterPosition(33)!!.itemView)
        settle(a)
        assertEquals(listOf(34), picked)
        assertNull(a.findViewById<View>(R.id.rv))
    }

    /**
     * Collects every MightLikeVideoView in the tree, depth first.
     */
    private fun previews(root: View): List<MightLikeVideoView> = when (root) {
        is MightLikeVideoView -> listOf(root)
        is android.view.ViewGroup -> (0 until root.childCount).flatMap { previews(root.getChildAt(it)) }
        else -> emptyList()
    }

    private fun showMightLike(a: Activity, picked: MutableList<Triple<String, Int, Int>>): MightLikeBean {
        // The recommendations for series 1001 are fetched from the server outside the main looper,
        // and the same list is handed to the dialog.
        val data = runBlocking { apiService.getDramaMayLike("1001") }.responseData!!
        MightLikeDialog.show(a, data, {}) { id, ep, second -> picked += Triple(id, ep, second) }
        settle(a, 2000)
        // The item on screen is found by its episode name, so later checks compare against the
        // item the dialog shows.
        return data.first { it.name == text(a, R.id.tv_ep_name) }
    }

    @Test
    fun mightLikePreviewPlaysSavesAndOpensTheEpisodeShown() {
        val a = host()
        val picked = mutableListOf<Triple<String, Int, Int>>()
        val shown = showMightLike(a, picked)
        // After 2000 ms at least one preview has played past zero.
        assertTrue(previews(a.window.decorView).any { it.getCurrentPlaybackTime() > 0 })
        click(a.view(R.id.tv_save))
        settle(a, 1000)
        // The save is checked against the ids the server now returns.
        assertTrue(runBlocking { apiService.getSaveIds() }.responseData!!.contains(shown.seriesId))
        click(a.view(R.id.tv_watch_now))
        settle(a)
        // single() fails unless watch-now reported exactly one pick.
        val (series, episode, second) = picked.single()
        assertEquals(shown.seriesId, series)
        assertEquals(shown.episodeSort, episode) // the episode previewed, where the preview got to
        assertTrue(second > 0)
        assertNull(a.findViewById<View>(R.id.tv_watch_now))
    }

    @Test
    fun mightLikePreviewEndOpensTheNextEpisodeFromItsStart() {
        val a = host()
        val picked = mutableListOf<Triple<String, Int, Int>>()
        val shown = showMightLike(a, picked)
        settle(a, 130_000) // longer than any first episode of the catalogue
        // At the preview's end the dialog picks the next episode, episodeSort + 1, from second 0,
        // and nothing else is picked.
        assertEquals(listOf(Triple(shown.seriesId!!, shown.episodeSort + 1, 0)), picked)
        assertNull(a.findViewById<View>(R.id.tv_watch_now))
    }
}
