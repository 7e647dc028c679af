package com.renrivan.tallflix.view.rewards.view

import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.model.req.ClaimAdTaskReq
import com.renrivan.tallflix.base.model.req.TaskAwardReq
import com.renrivan.tallflix.base.model.req.ViewAdReportReq
import com.renrivan.tallflix.base.utils.MMKVUtils
import com.renrivan.tallflix.http.apiService
import com.renrivan.tallflix.view.rewards.view.RewardsHost.bonus
import com.renrivan.tallflix.view.rewards.view.RewardsHost.openRewards
import com.renrivan.tallflix.view.rewards.view.RewardsHost.requested
import com.renrivan.tallflix.view.rewards.view.RewardsHost.tap
import com.renrivan.tallflix.view.rewards.view.RewardsHost.taskButton
import com.renrivan.tallflix.view.rewards.view.RewardsHost.text
import com.renrivan.tallflix.view.rewards.view.RewardsHost.texts
import com.renrivan.tallflix.view.rewards.view.RewardsHost.until
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class RewardsFragmentTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    /**
     * Before each test the user is fresh and the ad cooldown is stored as 0, so every task starts
     * open.
     */
    @Before
    fun newUser() = RewardsHost.newUser()

    @Test
    fun rewardsPageShowsBalanceCheckInEntranceAndTasksOnce() {
        val a = openRewards()
        val shown = texts(a)
        // 30 is a new user's starting bonus; the other tests count their rewards up from it.
        assertEquals(30, bonus(a))
        assertTrue(shown.containsAll(listOf("Checked in 0 days", "Today", "+10", "Day7", "+50", "Check in", "Earn Rewards")))
        listOf("Log in with an account", "Turn on notifications", "Follow us on Facebook", "Bind your email").forEach { task ->
            assertEquals(task, 1, shown.count { it == task })
        }
        // The ad task's counter starts at 0 of 5 views.
        assertEquals("Watch ads to earn up to 25 bonus (0/5)", text(a, "Watch ads")!!.text.toString())
    }

    @Test
    fun checkInCreditsBonusThenItsAdDoublesIt() {
        var a = openRewards()
        tap(a, "Check in")
        a = until(a) { text(it, "Checked in successfully") != null }
        // Check-in adds 10, taking the bonus from 30 to 40.
        assertEquals(40, bonus(a))
        assertTrue(texts(a).containsAll(listOf("Checked in 1 days", "Checked in successfully")))
        // the claim dialog's ad offer starts the ads (consent, then the ad SDK); a later tap shows the ad once one
        // is loaded (the home page preloads one when the ads start, else the first tap after loads it)
        repeat(3) {
            // The loop stops tapping once the offer's text is gone, which happens after the ad was
            // shown and claimed.
            if (text(a, "Watch an ad to get 10 bonus") != null) {
                tap(a, "Watch an ad to get 10 bonus")
                a = until(a, 3000) { text(it, "Watch an ad to get 10 bonus") == null }
            }
        }
        // The ad adds another 10, from 40 to 50. The check-in button then stays disabled with its
        // label unchanged.
        assertEquals(50, bonus(a))
        assertEquals("Check in", taskButtonOfCheckIn(a))
        assertTrue(texts(a).contains("Congratulations"))
    }

    /**
     * This asserts the check-in button is disabled and returns its label, so every caller checks
     * both.
     */
    private fun taskButtonOfCheckIn(a: android.app.Activity) =
        a.findViewById<android.widget.TextView>(com.renrivan.tallflix.R.id.tv_check_in)!!.run { assertFalse(isEnabled); text.toString() }

    @Test
    fun watchAdsTaskClaimsThroughTheRewardedAdAndStartsItsCooldown() {
        var a = openRewards()
        repeat(3) { // start the ads, then show one once loaded
            // The loop taps only while the button is enabled. It disables once the ad is shown and
            // the cooldown starts.
            if (taskButton(a, "Watch ads").isEnabled) {
                tap(taskButton(a, "Watch ads"))
                a = until(a, 3000) { !taskButton(it, "Watch ads").isEnabled }
            }
        }
        // One ad view pays 5, from 30 to 35, and the counter moves to 1/5.
        a = until(a) { bonus(it) == 35 }
        assertEquals(35, bonus(a))
        assertEquals("Watch ads to earn up to 25 bonus (1/5)", text(a, "Watch ads")!!.text.toString())
        val button = taskButton(a, "Watch ads")
        assertFalse(button.isEnabled)
        // The label is an m:ss countdown from 0:15 to 0:20, matching a stored end 15 to 20 seconds
        // ahead.
        assertTrue(button.text.toString(), button.text.matches(Regex("0:(1[5-9]|20)")))
        // The cooldown end is stored as an absolute time in milliseconds, so left is the time
        // remaining from now.
        val left = MMKVUtils.getLong("TASK_AD_COUNTDOWN_TIME", 0L) - System.currentTimeMillis()
        assertTrue("$left", left in 15_000..20_000)
    }

    @Test
    fun followTaskOpensItsLinkReportsTheFollowThenClaims() {
        var a = openRewards()
        // The first tap opens the task's link and reports the follow, after which the button reads
        // Claim.
        tap(taskButton(a, "Follow us on Facebook"))
        a = until(a) { taskButton(it, "Follow us on Facebook").text == "Claim" }
        assertEquals("Claim", taskButton(a, "Follow us on Facebook").text.toString())
        tap(taskButton(a, "Follow us on Facebook"))
        a = until(a) { text(it, "Follow us on Facebook") == null }
        // Claiming pays 10, from 30 to 40, and the task's row disappears.
        assertEquals(40, bonus(a))
        assertNull(text(a, "Follow us on Facebook"))
        assertTrue(texts(a).containsAll(listOf("+10", "Congratulations")))
    }

    @Test
    fun notificationTaskClaimsAtOnceWhenNotificationsAreOn() {
        var a = openRewards()
        // With notifications on, one tap claims the task: the row goes and the bonus rises by 20,
        // from 30 to 50.
        tap(taskButton(a, "Turn on notifications"))
        a = until(a) { text(it, "Turn on notifications") == null }
        assertEquals(50, bonus(a))
        assertNull(text(a, "Turn on notifications"))
    }

    @Test
    fun bindEmailTaskChecksTheAddressBindsItThenClaims() {
        var a = openRewards()
        tap(taskButton(a, "Bind your email"))
        a = TestApp.settle(a, 1000)
        // The dialog's field is taken as the last shown EditText in the window.
        val input = RewardsHost.views(a.window.decorView).filterIsInstance<android.widget.EditText>().last()
        input.setText("not-an-email")
        tap(a, "Submit")
        a = TestApp.settle(a, 1000)
        // An address that fails the format check keeps the dialog open and shows the error.
        assertTrue(texts(a).contains("Please enter a valid email"))
        input.setText("me@mail.example")
        tap(a, "Submit")
        // A valid address is bound and the dialog closes; the task's button then claims the
        // reward.
        a = until(a) { !texts(it).contains("Enter Email") }
        assertFalse(texts(a).contains("Enter Email"))
        tap(taskButton(a, "Bind your email"))
        // The email claim pays 20, from 30 to 50.
        a = until(a) { bonus(it) == 50 }
        assertEquals(50, bonus(a))
    }

    @Test
    fun loginTaskOpensTheLoginPageAndRulesShowTheirDialog() {
        var a = openRewards()
        tap(taskButton(a, "Log in"))
        // The task does not log in on this page; it asks the router for the login page, marked as
        // coming from this page.
        requested("/app/login").let { assertEquals("EarnRewardsPage", it.getStringExtra("page_from")) }
        tap(a, "Rules")
        a = TestApp.settle(a, 1000)
        // Rules opens its dialog on the same activity.
        assertTrue(texts(a).contains("Rewards Rules"))
    }

    @Test
    fun refusedTaskClaimShowsNoSuccessAndKeepsTheTask() {
        var a = openRewards()
        tap(taskButton(a, "Follow us on Facebook"))
        a = until(a) { taskButton(it, "Follow us on Facebook").text == "Claim" }
        // the reward is taken meanwhile (e.g. on another device), so the page's claim is refused
        assertEquals(200, runBlocking { apiService.getTaskAward(TaskAwardReq(6)) }.code)
        tap(taskButton(a, "Follow us on Facebook"))
        a = TestApp.settle(a, 1500)
        // After the refusal the bonus stays at 30, no success dialog shows, and the button still
        // reads Claim.
        assertEquals(30, bonus(a))
        assertFalse(texts(a).contains("Congratulations"))
        assertEquals("Claim", taskButton(a, "Follow us on Facebook").text.toString())
    }

    @Test
    fun refusedAdClaimShowsNoSuccessDialog() {
        var a = openRewards()
        tap(a, "Check in")
        a = until(a) { text(it, "Checked in successfully") != null }
        // the check-in ad bonus is taken meanwhile (e.g. on another device), so the page's ad claim is refused
        runBlocking {
            // The ad view is reported first, and the claim then names the same creative.
            apiService.viewAdReport(ViewAdReportReq("Reward", "reward-unit-1", "elsewhere", "check", 1L, 0.0))
            assertEquals(200, apiService.claimAdTask(ClaimAdTaskReq("elsewhere", 12)).code)
        }
        repeat(3) { // the dialog's offer starts the ads, then the page's button loads one and shows it
            // Every round taps and settles for 1.5 s without checking anything in between.
            tap(a, "Watch an ad to get 10 bonus")
            a = TestApp.settle(a, 1500)
        }
        // Only the check-in's 10 counts, taking the bonus from 30 to 40.
        assertEquals(40, bonus(a))
        assertFalse(texts(a).contains("Congratulations"))
    }

    @Test
    fun aStoredAdCooldownIsResumedWhenThePageOpens() {
        // A cooldown end one minute ahead is stored before the page opens.
        MMKVUtils.putLong("TASK_AD_COUNTDOWN_TIME", System.currentTimeMillis() + 60_000)
        val button = taskButton(openRewards(), "Watch ads")
        assertFalse(button.isEnabled)
        // The resumed countdown must read between 0:40 and 0:59, which allows for the time spent
        // opening the page.
        assertTrue(button.text.toString(), button.text.matches(Regex("0:[45][0-9]")))
    }
}
