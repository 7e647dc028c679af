/*
 * Retrofit endpoint that posts a TouristLoginReq as a Gson JSON body and returns an unexecuted
 * Call for the wrapped user.
 */
package com.renrivan.tallflix.base.http

import com.renrivan.tallflix.base.http.bean.ApiResponse
import com.renrivan.tallflix.base.model.bean.UserRes
import com.renrivan.tallflix.base.model.req.TouristLoginReq
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

// 游客登录接口
interface TouristLoginApi {
    @POST("/api/v1/userapp/user/tourist/login")
    fun touristLogin(@Body req: TouristLoginReq): Call<ApiResponse<UserRes>>
}
