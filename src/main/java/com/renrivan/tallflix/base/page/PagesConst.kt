package com.renrivan.tallflix.base.page

/**
 * Intent extra keys shared between pages. The sender and the receiver must use the same constant.
 */
object PagesConst {

    //当前的导航位置
    const val CURRENT_NAV_POSITION = "current_nav_position"

    //页面来源
    const val PAGE_FROM = "page_from"
    /**
     * PAGE_FROM names the key. These two are further keys of their own, not values for it.
     */
    const val PAGE_FROM_SECOND_LEVEL = "page_from_second_level"
    const val FROM_TOP_DIALOG = "from_top_dialog"

    //支付方式
    const val PAYMENT_CHANNEL = "payment_channel"

    //播放速度
    const val CURRENT_SPEED = "current_speed"

    //剧集 ID
    const val SERIES_ID = "series_id"

    //当前的 EpisodeSort
    const val EPISODE_SORT = "episode_sort"

    const val CURRENT_EP = "current_ep"

    //当前的 EpisodeId
    const val EPISODE_ID = "episode_id"
    //upcoming页面点击的id
    const val UPCOMING_ID = "upcoming_id"

    //从界面至于后台 VideoPlay 的标识
    const val FROM_VIDEO_PLAY = "FROM_VIDEO_PLAY"

    //从 Shorts 页来的
    const val COME_FROM_SHORTS = "come_from_shorts"

    //当前的开始播放时间
    const val CURRENT_START_TIME = "current_start_time"
    const val WATCH_TIME = "watch_time"

}
