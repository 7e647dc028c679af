/*
 * Keeps a process-wide stack of open FragmentActivity instances. Callers must pair addActivity and
 * removeActivity with activity creation and destruction for the stack to stay accurate. Other
 * Activity types are ignored. The stack lives in the companion, so every holder of the lazily
 * created instance sees the same list.
 */
package com.renrivan.tallflix.base.manager

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import java.util.Stack

class AppManager private constructor() {

    companion object {
        private var appManager: AppManager? = null
        val instance: AppManager
            get() {
                if (null == appManager) {
                    appManager = AppManager()
                }
                return appManager!!
            }
        
        var activityStack = Stack<FragmentActivity>()
    }

    fun addActivity(activity: Activity?) {
        if (activity != null && activity is FragmentActivity) {
            activityStack.add(activity)
        }
    }

    fun getTopActivity(): Activity {
        // Returns the most recently added activity. On an empty stack the index is -1, and the
        // call throws.
        return activityStack[activityStack.size - 1]
    }

    /**
     * Scans from the oldest entry and returns the first one whose simple class name matches, or
     * null if none does.
     */
    fun getActivity(simpleName: String): Activity? {
        for (item in activityStack) {
            if (item != null && item.javaClass.simpleName == simpleName) {
                return item
            }
        }
        return null
    }

    val homeActivity: Activity? get() {
        return getActivity("HomeActivity")
    }
    
    fun removeActivity(activity: Activity?) {
        if (activity != null && activity is FragmentActivity) {
            activityStack.remove(activity)
        }
    }

    fun finishActivity(activity: Activity?) {
        if (activity != null && !activity.isFinishing) {
            activity.finish()
        }
    }

    /**
     * finish() does not remove entries from the stack, which is why the stack is cleared at the
     * end. runCatching swallows any failure, and if a finish throws, the clear is skipped.
     */
    fun finishAllActivities() {
        runCatching {
            val size: Int = activityStack.size
            for (i in 0 until size) {
                if (activityStack[i] != null) {
                    finishActivity(activityStack[i])
                }
            }
            activityStack.clear()
        }
    }
}
