package com.renrivan.tallflix.view.settings.view

import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.dialog.LoadingDialog
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.utils.MMKVUtils
import com.renrivan.tallflix.view.ScreenHelp.click
import com.renrivan.tallflix.view.ScreenHelp.open
import com.renrivan.tallflix.view.ScreenHelp.popup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TeenModeActivityTest {

    @Test
    fun choosingAModeStoresItAndShowsABriefLoading() {
        UserManager.setTeenMode(0)
        val page = open("/app/watchMode") as TeenModeActivity
        assertTrue(page.binding.tvNonTeenMode.isSelected)
        click(page.binding.tvTeenMode)
        assertEquals(1, MMKVUtils.getInt("TEEN_MODE_KEY", 0))
        assertTrue(page.binding.tvTeenMode.isSelected)
        assertFalse(page.binding.tvNonTeenMode.isSelected)
        assertNotNull(popup<LoadingDialog>(page))
        TestApp.settle(page, 900)
        assertNull(popup<LoadingDialog>(page))
    }
}
