package com.renrivan.tallflix.base.base.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.renrivan.tallflix.base.R

/**
 * Activity with a view binding: onCreate fills the route's extras in, sets the binding's root as
 * the content, then runs initStatusBar, initView, createListener and initData.
 */
abstract class BaseVbActivity<VB : ViewBinding> : AppCompatActivity() {

    lateinit var binding: VB

    abstract fun getViewBinding(): VB

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    abstract fun createListener()

    /**
     * Colour resource of the navigation bar, read both as a property and as getNavigationBarColor().
     */
    @get:JvmName("navigationBarColorRes")
    val navigationBarColor: Int
        get() = R.color.color_04000A

    fun getNavigationBarColor(): Int = navigationBarColor

    open fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarColor(navigationBarColor)
            .navigationBarColor(navigationBarColor)
            .fitsSystemWindows(true)
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        binding = getViewBinding()
        setContentView(binding.root)
        initStatusBar()
        initView(savedInstanceState)
        createListener()
        initData()
    }

    /**
     * Hides the status bar (full-screen playback) or shows it again.
     */
    fun hideStatusBar(hide: Boolean) {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        if (hide) {
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.statusBars())
        } else {
            controller.show(WindowInsetsCompat.Type.statusBars())
        }
    }
}
