package com.renrivan.tallflix.base.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * SharedFlow 的直接订阅函数
 * @param lifecycleOwner 绑定的生命周期，推荐 Activity 或 Dialog
 * @param state 事件分发的生命周期状态，默认在 CREATED 时开始收集
 * @param action 事件回调
 */
inline fun <T> SharedFlow<T>.observeEvent(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State = Lifecycle.State.CREATED,
    crossinline action: (T) -> Unit
) {
    // 在生命周期感知的协程域中启动
    lifecycleOwner.lifecycleScope.launch {
        // 关键：repeatOnLifecycle 会自动处理“前后台切换”时的收集
        lifecycleOwner.repeatOnLifecycle(state) {
            // 收集 SharedFlow 事件
            this@observeEvent.collect { value ->
                action(value)
            }
        }
    }
}
