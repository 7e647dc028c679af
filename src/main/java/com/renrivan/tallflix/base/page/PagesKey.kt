package com.renrivan.tallflix.base.page

/**
 * ARouter route paths. Each must match the path the target page registers, and ARouter reads the
 * first segment ("app") as the group, so every path needs a leading slash and at least two levels.
 */
object PagesKey {

    //home
    const val APP_PAGE_KEY = "/app/homePage" //主页面

    //my list
    const val APP_MY_LIST_KEY = "/app/myList" //我的列表


    //search
    const val APP_SEARCH_KEY = "/app/homeSearch" //搜索页面

    //my wallet
    const val APP_MY_WALLET_KEY = "/app/myWallet" //我的钱包页面

    //settings
    const val APP_SETTINGS_KEY = "/app/settings" //设置页面

    //upcoming
    const val APP_UPCOMING_KEY = "/app/upcoming" //即将播出页面

    //about app
    const val APP_ABOUT_APP_KEY = "/app/aboutApp" //关于app页面

    //播放全屏 Activity
    const val APP_PLAY_VIDEO_KEY = "/app/playVideo"
    const val APP_VIDEO_DETAILS_KEY = "/app/videoDetails" //视频详情页面

    //upcoming video
    const val APP_UPCOMING_VIDEO_KEY = "/app/upcomingVideo" //即将播出视频页面

    //top up
    const val APP_TOP_UP_KEY = "/app/topUp" //充值页面
    //top up history
    const val APP_TOP_UP_HISTORY_KEY = "/app/topUpHistory" //充值记录页面

    //consumption record 消费记录
    const val APP_CONSUMPTION_RECORD_KEY = "/app/consumptionRecord" //消费记录页面
    //lucky bonus 幸运红包
    const val APP_LUCKY_BONUS_KEY = "/app/luckyBonus" //幸运红包页面

    //rewards Program
    const val APP_REWARDS_KEY = "/app/rewards" //奖励计划页面

    //watch mode
    const val APP_WATCH_MODE_KEY = "/app/watchMode" //观看模式页面

    //web page 通用页面
    const val APP_WEB_KEY = "/app/webPage" //通用页面

    //test tool 测试工具
    const val APP_TEST_TOOL = "/app/testTool"

    //bonus expiration dates
    const val APP_BONUS_EXPIRATION_DATES_KEY = "/app/bonusExpirationDates" //赠币过期日期页面

    //login
    const val APP_LOGIN_KEY = "/app/login"

    //account deletion
    const val APP_ACCOUNT_DELETION_KEY = "/app/accountDeletion" //账号注销页面
    //注销成功
    const val APP_ACCOUNT_DELETION_SUCCESS_KEY = "/app/accountDeletionSuccess"

}
