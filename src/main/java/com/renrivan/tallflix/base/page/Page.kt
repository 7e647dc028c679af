/*
 * Wraps ARouter navigation. Each overload builds a Postcard for a route path, attaches extras, and
 * calls navigation. Overloads without an explicit key store their single value under INFO_KEY, so
 * the target page must read that key. The `to` callbacks return nothing and only modify the card
 * before it is sent. The `withInfo` and `toWithAnim` callbacks must return a Postcard, and
 * navigation runs on the card they return.
 */
package com.renrivan.tallflix.base.page

import android.app.Activity
import android.content.Context
import android.os.Parcelable
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import java.util.ArrayList

object Page {

    /**
     * Shared extra key used by every overload that takes a value but no key; the receiving page
     * reads its argument from it.
     */
    const val INFO_KEY = "info_key"

    /**
     * Key of the watched seconds passed to the video details page (same as PagesConst.WATCH_TIME).
     */
    const val WATCH_TIME = PagesConst.WATCH_TIME

    /**
     * Jump without defining any parameters
     */
    fun to(path: String, withInfo: ((Postcard) -> Unit)? = null) {
        // The callback runs on the built card before navigation() so any extras or flags it adds
        // are part of the jump.
        ARouter.getInstance().build(path).run {
            withInfo?.invoke(this)
            navigation()
        }
    }

    /**
     * Jump with a requestCode
     */
    fun to(path: String, context: Activity, requestCode: Int, withInfo: ((Postcard) -> Unit)? = null) {
        ARouter.getInstance().build(path).run {
            withInfo?.invoke(this)
            // The activity and request code go to ARouter so the target is started for a result,
            // which returns to this activity.
            navigation(context, requestCode)
        }
    }


    fun to(path: String, info: String) {
        ARouter.getInstance().build(path).withString(INFO_KEY, info).navigation()
    }

    /**
     * Lets Java callers write Page.to(path, key, info) without going through INSTANCE.
     */
    @JvmStatic
    fun to(path: String, key: String, info: String) {
        ARouter.getInstance().build(path).withString(key, info).navigation()
    }

    fun to(path: String, info: Int) {
        ARouter.getInstance().build(path).withInt(INFO_KEY, info).navigation()
    }

    fun to(path: String, info: Boolean) {
        ARouter.getInstance().build(path).withBoolean(INFO_KEY, info).navigation()
    }

    fun to(path: String, info: Parcelable) {
        ARouter.getInstance().build(path).withParcelable(INFO_KEY, info).navigation()
    }
    fun to(path: String, list: ArrayList<String>) {
        ARouter.getInstance().build(path).withStringArrayList(INFO_KEY, list).navigation()
    }

    /**
     * Argument order differs from the String overload above: the value comes before the key here.
     */
    fun to(path: String, info: Parcelable, key: String) {
        ARouter.getInstance().build(path).withParcelable(key, info).navigation()
    }


    /**
     * Jump animation
     */
    fun toWithAnim(context: Context, path: String, enterAnim: Int, exitAnim: Int, withInfo: (Postcard) -> Postcard) {
        // The transition is set before the callback, so the callback can still override it; the
        // card the callback returns is navigated with the given context.
        withInfo(ARouter.getInstance().build(path).withTransition(enterAnim, exitAnim)).navigation(context)
    }

    fun withInfo(path: String, list: ArrayList<String>, withInfo: (Postcard) -> Postcard) {
        // The list is already stored under INFO_KEY before the callback runs, so the callback only
        // needs to add extra values.
        withInfo(ARouter.getInstance().build(path).withStringArrayList(INFO_KEY, list)).navigation()
    }

    fun withInfo(path: String, info: String, withInfo: (Postcard) -> Postcard) {
        withInfo(ARouter.getInstance().build(path).withString(INFO_KEY, info)).navigation()
    }

    fun withInfo(path: String, withInfo: (Postcard) -> Postcard) {
        withInfo(ARouter.getInstance().build(path)).navigation()
    }
}
