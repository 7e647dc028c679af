/*
 * Registers app-wide defaults for SmartRefreshLayout: a behaviour initializer and creators for the
 * app's own header and footer views. These setters are static on SmartRefreshLayout, so a single
 * init call configures the refresh layouts the app builds afterwards.
 */
package com.renrivan.tallflix.base.widget

import android.content.Context
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator
import com.renrivan.tallflix.base.widget.refresh.AppRefreshFooter
import com.renrivan.tallflix.base.widget.refresh.AppRefreshHeader

object RefreshLayout {
    fun init() {
        SmartRefreshLayout.setDefaultRefreshInitializer { _: Context?, layout: com.scwang.smart.refresh.layout.api.RefreshLayout ->
            layout.setEnableAutoLoadMore(true)
            // Dragging past the content ends is turned off, while over-scroll bounce stays on.
            layout.setEnableOverScrollDrag(false)
            layout.setEnableOverScrollBounce(true)
            // Load-more is not triggered when the list is too short to fill the layout.
            layout.setEnableLoadMoreWhenContentNotFull(false)
            layout.setEnableScrollContentWhenRefreshed(true) //是否在刷新的时候滚动列表
        }

        SmartRefreshLayout.setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator { context: Context, layout: com.scwang.smart.refresh.layout.api.RefreshLayout ->
            layout.setEnableHeaderTranslationContent(true)
            AppRefreshHeader(context)
        })

        SmartRefreshLayout.setDefaultRefreshFooterCreator { context: Context, _: com.scwang.smart.refresh.layout.api.RefreshLayout ->
            AppRefreshFooter(context)
        }
    }
}
