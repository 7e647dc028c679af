/*
 * Declares the app's backend HTTP API as a Retrofit interface, where each suspend method maps to
 * one endpoint path and HTTP verb. Request bodies go through @Body, filters and paging through
 * @Query, and the order id through @Path. Every method returns an ApiResponse wrapping a typed
 * payload, which is nullable in most methods. Paged endpoints take pageIndex and pageSize and
 * return a PageListRes, with defaults starting at page 1. The lazily built apiService value in
 * this package is what turns this interface into a working client.
 */
package com.renrivan.tallflix.http

import com.renrivan.tallflix.base.http.bean.ApiResponse
import com.renrivan.tallflix.base.model.bean.ActivityProductRes
import com.renrivan.tallflix.base.model.bean.AdConfigRes
import com.renrivan.tallflix.base.model.bean.AdGradeRes
import com.renrivan.tallflix.base.model.bean.AdLuckLottery
import com.renrivan.tallflix.base.model.bean.BalanceRes
import com.renrivan.tallflix.base.model.bean.BannerVideo
import com.renrivan.tallflix.base.model.bean.BoundReceiptRes
import com.renrivan.tallflix.base.model.bean.ConsumptionRecordResp
import com.renrivan.tallflix.base.model.bean.CreateOrderRes
import com.renrivan.tallflix.base.model.bean.EpisodeDetailBean
import com.renrivan.tallflix.base.model.bean.HomeDiscoverRes
import com.renrivan.tallflix.base.model.bean.LotteryConfigRes
import com.renrivan.tallflix.base.model.bean.LotteryRes
import com.renrivan.tallflix.base.model.bean.MightLikeBean
import com.renrivan.tallflix.base.model.bean.MyListBean
import com.renrivan.tallflix.base.model.bean.NotificationConfigRes
import com.renrivan.tallflix.base.model.bean.PageListRes
import com.renrivan.tallflix.base.model.bean.ProductRes
import com.renrivan.tallflix.base.model.bean.PurchaseEpRes
import com.renrivan.tallflix.base.model.bean.RefreshTokenRes
import com.renrivan.tallflix.base.model.bean.RewardsRes
import com.renrivan.tallflix.base.model.bean.SearchContentRes
import com.renrivan.tallflix.base.model.bean.SearchSectionRes
import com.renrivan.tallflix.base.model.bean.ShortRes
import com.renrivan.tallflix.base.model.bean.TaskConfigRes
import com.renrivan.tallflix.base.model.bean.TopUpHistoryRes
import com.renrivan.tallflix.base.model.bean.UpcomingDetailRes
import com.renrivan.tallflix.base.model.bean.UpdateVersionRes
import com.renrivan.tallflix.base.model.bean.UserRes
import com.renrivan.tallflix.base.model.bean.WatchHistoryBean
import com.renrivan.tallflix.base.model.bean.WaterFallRes
import com.renrivan.tallflix.base.model.req.AdPurchaseEpReq
import com.renrivan.tallflix.base.model.req.BoundReceipt2Req
import com.renrivan.tallflix.base.model.req.BoundReceiptReq
import com.renrivan.tallflix.base.model.req.ClaimAdLuckLotteryReq
import com.renrivan.tallflix.base.model.req.ClaimAdTaskReq
import com.renrivan.tallflix.base.model.req.CollectEpReq
import com.renrivan.tallflix.base.model.req.CreateOrder2Req
import com.renrivan.tallflix.base.model.req.CreateOrderReq
import com.renrivan.tallflix.base.model.req.DeleteCollectReq
import com.renrivan.tallflix.base.model.req.DeleteWatchListReq
import com.renrivan.tallflix.base.model.req.LoginReq
import com.renrivan.tallflix.base.model.req.LogoutReq
import com.renrivan.tallflix.base.model.req.PurchaseEpReq
import com.renrivan.tallflix.base.model.req.TaskAwardReq
import com.renrivan.tallflix.base.model.req.TouristLoginReq
import com.renrivan.tallflix.base.model.req.UploadDeviceInfoReq
import com.renrivan.tallflix.base.model.req.ViewAdReportReq
import com.renrivan.tallflix.base.model.req.WatchEpReportReq

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit generates the implementation, so a method's behaviour comes only from its annotations
 * and signature. Every path begins with "/", so Retrofit resolves it against the host of the base
 * URL and drops any path part the base URL has. Default page sizes differ between methods (10, 20
 * or 25). getWatchList has no default for pageIndex, so callers must always pass one.
 */
interface ApiService {

    /**
     * 游客登录
     */
    @POST("/api/v1/userapp/user/tourist/login")
    suspend fun touristLogin(@Body req: TouristLoginReq): ApiResponse<UserRes?>

    /**
     * 登录接口
     */
    @POST("/api/v1/userapp/user/login")
    suspend fun loginRequest(@Body req: LoginReq): ApiResponse<UserRes?>

    /**
     * 退出登录
     */
    @POST("/api/v1/userapp/user/logout")
    suspend fun logoutRequest(@Body req: LogoutReq): ApiResponse<Boolean?>

    //刷新令牌
    @POST("/api/v1/userapp/user/token/refresh")
    suspend fun refreshToken(@Body req: LogoutReq): ApiResponse<RefreshTokenRes?>

    /**
     * 删除账户
     */
    @POST("/api/v1/userapp/user/unsubscribe")
    suspend fun deleteAccountRequest(): ApiResponse<Boolean?>

    /**
     * 获取版本更新
     */
    @GET("/api/v1/configapp/appversion/newversion")
    suspend fun getVersionUpdate(): ApiResponse<UpdateVersionRes?>

    /**
     * 上传设备信息
     */
    @POST("/api/v1/usereventapp/useraction/launch")
    suspend fun uploadDevicesInfo(@Body req: UploadDeviceInfoReq): ApiResponse<Boolean?>

    /**
     * 签到
     */
    @POST("/api/v1/strategyapp/sign/signin")
    suspend fun checkIn(): ApiResponse<Int?>

    /**
     * 我的收藏列表
     */
    @GET("/api/v1/dramashelfapp/usermylist/list")
    suspend fun getMyListData(
        @Query("pageIndex") pageIndex: Int = 1,
        @Query("pageSize") pageSize: Int = 20
    ): ApiResponse<PageListRes<MyListBean>?>

    /**
     * 收藏剧集
     */
    @POST("/api/v1/dramashelfapp/usermylist/add")
    suspend fun requestCollectEp(@Body req: CollectEpReq): ApiResponse<Boolean?>

    /**
     * 删除用户收藏
     */
    @POST("/api/v1/dramashelfapp/usermylist/del")
    suspend fun deleteCollectRequest(@Body req: DeleteCollectReq): ApiResponse<Boolean?>

    /**
     * 加载首页数据
     */
    @GET("/api/v1/dramaapp/home/platformhome")
    suspend fun getHomeDiscoverData(@Query("contentRating") contentRating: Int = 0): ApiResponse<HomeDiscoverRes?>

    /**
     * 剧集详情
     */
    @GET("/api/v1/dramaepisodes/dramaepisodes/list")
    suspend fun getEpisodesList(@Query("id") id: String): ApiResponse<EpisodeDetailBean?>

    /**
     * 猜你喜欢
     */
    @GET("/api/v1/dramaepisodes/dramamightlike/list")
    suspend fun getDramaMayLike(@Query("seriesId") seriesId: String): ApiResponse<List<MightLikeBean>?>

    /**
     * 首页瀑布流
     */
    @GET("/api/v1/dramaapp/home/waterfallflow")
    suspend fun getHomeWaterfall(
        @Query("pageIndex") pageIndex: Int = 1,
        @Query("pageSize") pageSize: Int = 20
    ): ApiResponse<PageListRes<WaterFallRes>?>

    /**
     * 短剧列表
     */
    @GET("/api/v1/dramaapp/shorts/recommend")
    suspend fun getShortsData(
        @Query("pageIndex") pageIndex: Int = 1,
        @Query("pageSize") pageSize: Int = 10
    ): ApiResponse<PageListRes<ShortRes>?>

    /** 我的收藏ID列表*/
    @GET("/api/v1/dramashelfapp/usermylist/ids")
    suspend fun getSaveIds(): ApiResponse<List<String>?>

    /**获取即将上映的详情**/
    @GET("/api/v1/dramaepisodes/dramaupcoming/detail")
    suspend fun getUpcomingDetailData(@Query("id") id: String): ApiResponse<UpcomingDetailRes?>

    /**
     * 获取推荐的相关数据
     */
    @GET("/api/v1/dramaepisodes/dramaepisodes/recommend")
    suspend fun getRecommendEpList(@Query("id") id: String): ApiResponse<EpisodeDetailBean?>

    /**搜索*/
    @GET("/api/v1/dramaapp/search/get")
    suspend fun getSearchData(
        @Query("keyword") keyword: String,
        @Query("pageIndex") pageIndex: Int = 1,
        @Query("pageSize") pageSize: Int = 20
    ): ApiResponse<PageListRes<SearchContentRes>?>

    /**
     * 搜索首页数据
     */
    @GET("/api/v1/dramaapp/home/searchhome")
    suspend fun getSearchHomeData(@Query("contentRating") contentRating: Int = 0): ApiResponse<List<SearchSectionRes>?>

    /**更新用户资料接口*/
    @PUT("/api/v1/userapp/user/profile")
    suspend fun setProfile(@Body req: Map<String, String>): ApiResponse<Boolean?>

    /**
     * Banner视频专用接口
     */
    @GET("/api/v1/dramaapp/home/bannervideo")
    suspend fun getBannerVideo(@Query("contentRating") contentRating: Int = 0): ApiResponse<List<BannerVideo>?>

    /**
     * 获取福利数据
     */
    @GET("/api/v1/strategyapp/taskconfig/taskconfigsign")
    suspend fun getRewardsData(): ApiResponse<RewardsRes?>

    /**上报看广告任务完成*/
    @POST("/api/v1/usereventapp/useradvert/adtasktrigger")
    suspend fun claimAdTask(@Body req: ClaimAdTaskReq): ApiResponse<Boolean?>

    /**
     * Plain GET with no parameters, and the payload may be null.
     */
    @GET("/api/v1/strategyapp/taskconfig/notificationconfig")
    suspend fun getNotificationConfig(): ApiResponse<NotificationConfigRes?>

    /**
     * Although named like a getter, this is a POST that sends a TaskAwardReq to the claimgold path
     * and gets back only a success flag.
     */
    @POST("/api/v1/strategyapp/taskconfig/claimgold")
    suspend fun getTaskAward(@Body req: TaskAwardReq): ApiResponse<Boolean?>

    /**
     * Unlike most methods here, the payload type BalanceRes is declared non-nullable.
     */
    @GET("/api/v1/userapp/userwallet/balance")
    suspend fun getBalance(): ApiResponse<BalanceRes>

    /**
     * POST with no body or query parameters, so nothing from the client chooses the outcome
     * carried in LotteryRes.
     */
    @POST("/api/v1/strategyapp/lottery/lottery")
    suspend fun getLotteryResult(): ApiResponse<LotteryRes?>

    /**
     * Reads configuration but is declared as a POST with no body, so it must not be switched to
     * GET without the server accepting it.
     */
    @POST("/api/v1/strategyapp/lottery/lotteryconfig")
    suspend fun getLotteryConfig(): ApiResponse<LotteryConfigRes?>

    /**
     * Returns a non-nullable list of recharge products, unlike most list endpoints here, which
     * allow null.
     */
    @GET("/api/v1/orderapp/product/recharge")
    suspend fun getProductList(): ApiResponse<List<ProductRes>>

    /**
     * The placement value is sent as a query parameter, so placement 3 requests
     * advertgrade?placement=3.
     */
    @GET("/api/v1/usereventapp/useradvert/advertgrade")
    suspend fun getAdGrade(@Query("placement") placement: Int): ApiResponse<AdGradeRes?>

    /**
     * Shares the order/create path with createOrder2. The two differ only in the request body
     * type, and both yield a CreateOrderRes.
     */
    @POST("/api/v1/orderapp/order/create")
    suspend fun createOrder(@Body req: CreateOrderReq): ApiResponse<CreateOrderRes?>

    /**
     * Posts a ClaimAdLuckLotteryReq to the lottery advert path and gets back an AdLuckLottery or
     * null.
     */
    @POST("/api/v1/strategyapp/lottery/advert")
    suspend fun claimAdLuckLottery(@Body req: ClaimAdLuckLotteryReq): ApiResponse<AdLuckLottery?>

    /**
     * The position query parameter selects which campaign product is returned.
     */
    @GET("/api/v1/orderapp/product/campaign")
    suspend fun getActivityProduct(@Query("position") position: Int): ApiResponse<ActivityProductRes?>

    /**
     * Reports a display through a GET with a tagId query. The payload is typed Any?, so callers
     * get no structured result.
     */
    @GET("/api/v1/orderapp/product/displaycampaign")
    suspend fun reportDisplayActivityProduct(@Query("tagId") tagId: String): ApiResponse<Any?>

    /**
     * Same endpoint as createOrder, but with a CreateOrder2Req body instead of a CreateOrderReq.
     */
    @POST("/api/v1/orderapp/order/create")
    suspend fun createOrder2(@Body req: CreateOrder2Req): ApiResponse<CreateOrderRes?>

    /**
     * Binds a purchase receipt to an order and shares the bindreceipt path with boundReceipt2.
     */
    @POST("/api/v1/orderapp/order/bindreceipt")
    suspend fun boundReceipt(@Body req: BoundReceiptReq): ApiResponse<BoundReceiptRes?>

    /**
     * Same bindreceipt endpoint as boundReceipt, with the BoundReceipt2Req body shape.
     */
    @POST("/api/v1/orderapp/order/bindreceipt")
    suspend fun boundReceipt2(@Body req: BoundReceipt2Req): ApiResponse<BoundReceiptRes?>

    /**
     * purchaseEp and vipPurchaseEp send the same PurchaseEpReq and return PurchaseEpRes; only the
     * path suffix (episodes or vip) differs.
     */
    @POST("/api/v1/strategyapp/userpurchasedrama/episodes")
    suspend fun purchaseEp(@Body req: PurchaseEpReq): ApiResponse<PurchaseEpRes?>

    /**
     * Uses the vip path with the same request and response types as purchaseEp.
     */
    @POST("/api/v1/strategyapp/userpurchasedrama/vip")
    suspend fun vipPurchaseEp(@Body req: PurchaseEpReq): ApiResponse<PurchaseEpRes?>

    /**
     * Unlike the other two purchase calls, this one takes an AdPurchaseEpReq body.
     */
    @POST("/api/v1/strategyapp/userpurchasedrama/ad")
    suspend fun adPurchaseEp(@Body req: AdPurchaseEpReq): ApiResponse<PurchaseEpRes?>

    /**
     * Fetches the whole ad configuration as a list in a single call, with no paging.
     */
    @GET("/api/v1/usereventapp/useradvert/advert")
    suspend fun getAdConfig(): ApiResponse<List<AdConfigRes>?>

    /**
     * Reports an ad view with a ViewAdReportReq and gets back only a success flag.
     */
    @POST("/api/v1/usereventapp/useradvert/view")
    suspend fun viewAdReport(@Body req: ViewAdReportReq): ApiResponse<Boolean?>

    /**
     * Adds to the same userwatchlist resource that getWatchList reads and deleteWatchList removes
     * from.
     */
    @POST("/api/v1/dramashelfapp/userwatchlist/add")
    suspend fun watchEpReport(@Body req: WatchEpReportReq): ApiResponse<Boolean?>

    /**
     * Retrofit puts orderId into {id} and URL-encodes it by default, so "123" requests
     * /api/v1/orderapp/order/123/status. The status comes back as a bare Int or null.
     */
    @GET("/api/v1/orderapp/order/{id}/status")
    suspend fun getOrderStatus(@Path("id") orderId: String): ApiResponse<Int?>

    /**
     * 获取观看历史
     */
    @GET("/api/v1/dramashelfapp/userwatchlist/list")
    suspend fun getWatchList(
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int = 20
    ): ApiResponse<PageListRes<WatchHistoryBean>?>

    /**删除观看历史*/
    @POST("/api/v1/dramashelfapp/userwatchlist/del")
    suspend fun deleteWatchList(@Body req: DeleteWatchListReq): ApiResponse<Boolean?>

    /**钱包消费记录*/
    @GET("/api/v1/userapp/userwallet/walletrecord")
    suspend fun getConsumptionRecord(
        @Query("recordType") recordType: Int,
        @Query("pageIndex") pageIndex: Int = 1,
        @Query("pageSize") pageSize: Int = 25
    ): ApiResponse<PageListRes<ConsumptionRecordResp>?>

    /**
     * 充值记录
     */
    @GET("/api/v1/orderapp/order/simple")
    suspend fun getTopUpHistoryData(
        @Query("status") status: Int,
        @Query("pageIndex") pageIndex: Int = 1,
        @Query("pageSize") pageSize: Int = 25
    ): ApiResponse<PageListRes<TopUpHistoryRes>?>

    /**
     * When called without arguments, it sends type=1.
     */
    @GET("/api/v1/strategyapp/taskconfig/taskconfig")
    suspend fun getTaskConfig(@Query("type") type: Int = 1): ApiResponse<List<TaskConfigRes>?>
}
