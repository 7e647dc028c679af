/*
 * Shows a login-bonus prompt to tourist users on two pages, told apart by indexHome, where 0 means
 * Discover and any other value means Profile. The caller sets the count with setBonusNumber and
 * then calls setHomeBottomIndex, which decides visibility and rebuilds the text. Tapping opens the
 * login route with the page name. Closing on Discover stores the time in MMKV, which hides the
 * prompt for the rest of that day. The analytics event names follow the same index.
 */
package com.renrivan.tallflix.view.home.widget

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.renrivan.tallflix.R
import com.renrivan.tallflix.base.ext.clickNoRepeatListener
import com.renrivan.tallflix.base.manager.UserManager
import com.renrivan.tallflix.base.page.Page
import com.renrivan.tallflix.base.utils.MMKVUtils
import com.renrivan.tallflix.base.utils.getExtraBoldFont
import com.renrivan.tallflix.databinding.LayoutLoginBonusBinding
import com.renrivan.tallflix.utils.AnalyticsUtils

class LoginBonusView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    val binding = LayoutLoginBonusBinding.inflate(LayoutInflater.from(context), this, true)

    private var numberBonus = 0
    private var indexHome = 0

    init {
        // At construction numberBonus is still 0, so the text is built again in setHomeBottomIndex
        // once the real count is known.
        initView()
        binding.root.clickNoRepeatListener {
            Page.withInfo("/app/login") {
                it.withString("page_from", pageName)
            }
            // Only an index of 0 counts as Discover, and every other index reports the profile
            // event.
            if (indexHome == 0) AnalyticsUtils.discoverLoginClick(pageName, "")
            else AnalyticsUtils.profileLoginClick(pageName,"")
        }
        binding.ivLoginClose.clickNoRepeatListener {
            binding.root.visibility = View.GONE
            // The stored timestamp is read back in setHomeBottomIndex through DateUtils.isToday.
            MMKVUtils.putLong("LOGIN_BONUS_CLOSE_TIME", System.currentTimeMillis())
            if (indexHome == 0) AnalyticsUtils.discoverLoginClose(pageName,"")
        }
    }

    private fun initView() {
        context?.apply {
            val string = getString(R.string.home_first_login_bonus, numberBonus)
            val spanString = SpannableStringBuilder(string)

            // The span covers the first place where the count's digits appear in the formatted
            // text. For a count of 50, end is start plus 2.
            val start = string.indexOf(numberBonus.toString())
            val end = start + (numberBonus.toString().length)

            spanString.setSpan(
                ForegroundColorSpan(getColor(R.color.color_FEF751)),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            spanString.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // The extra-bold font span is added only when getExtraBoldFont returns a value, while
            // the colour and bold spans are always applied.
            getExtraBoldFont()?.let {
                spanString.setSpan(
                    it,
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            binding.tvLoginHint.text = spanString
        }
    }

    fun setBonusNumber(number: Int) {
        this.numberBonus = number
    }

    fun setHomeBottomIndex(index: Int) {
        indexHome = index
        // The prompt hides when there is no positive bonus or when the user is not a tourist, and
        // in both cases the text is not rebuilt.
        if (numberBonus <= 0) {
            binding.root.visibility = View.GONE
            return
        }
        if (!UserManager.isTourist) {
            binding.root.visibility = View.GONE
            return
        }
        initView()
        // The close button appears only on Discover, so the once-per-day suppression applies only
        // there.
        binding.ivLoginClose.visibility = if (indexHome == 0) View.VISIBLE else View.GONE
        when (indexHome) {
            0 -> {
                // Stay hidden for the rest of the day once closed
                binding.root.visibility = if (DateUtils.isToday(MMKVUtils.getLong("LOGIN_BONUS_CLOSE_TIME", 0)))
                    View.GONE else View.VISIBLE
                if (binding.root.visibility == View.VISIBLE) AnalyticsUtils.discoverLoginExposure(pageName, "")
            }
            // Indexes 1 and 2 hide the prompt, and indexes outside 0 to 3 leave the visibility as
            // it was.
            1,2-> binding.root.visibility = View.GONE
            3 -> {
                binding.root.visibility = View.VISIBLE
                AnalyticsUtils.profileLoginExposure(pageName, "")
            }
        }
    }

    /**
     * The page name is worked out from indexHome each time it is read, so it follows the most
     * recent setHomeBottomIndex call.
     */
    private val pageName: String
        get() = if (indexHome == 0) "DiscoverPage" else "ProfilePage"
}
