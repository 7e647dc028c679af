package com.renrivan.tallflix.base.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.renrivan.tallflix.base.base.activity.BaseActivity
import com.renrivan.tallflix.base.base.activity.BaseVbActivity

/**
 * Fragment with a view binding: the binding's root is the view, and once it is created
 * initView, createListener and initData run. Loading dialog and status bar belong to the hosting
 * activity.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    lateinit var binding: VB

    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    abstract fun createListener()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = getViewBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
        createListener()
        initData()
    }

    /**
     * @param notDismissOnBack true keeps the dialog up when Back is pressed
     */
    fun showLoading(notDismissOnBack: Boolean = false) {
        (activity as? BaseActivity<*>)?.showLoading(notDismissOnBack)
    }

    fun dismissLoading() {
        (activity as? BaseActivity<*>)?.dismissLoading()
    }

    fun hideStatusBar(hide: Boolean) {
        (activity as? BaseVbActivity<*>)?.hideStatusBar(hide)
    }

    /**
     * Keeps the screen on while the hosting activity shows (video playback).
     */
    fun setScreenOn() {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Keeps the hosting activity out of screenshots and screen recordings.
     */
    fun setFlagSecure() {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
