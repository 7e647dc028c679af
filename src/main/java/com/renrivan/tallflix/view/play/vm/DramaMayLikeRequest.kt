/*
 * Fetches the might-like list for the given id directly from the API service and returns the raw
 * response.
 */
package com.renrivan.tallflix.view.play.vm

import com.renrivan.tallflix.base.http.bean.ApiResponse
import com.renrivan.tallflix.base.model.bean.MightLikeBean
import com.renrivan.tallflix.http.apiService

suspend fun PlayVideoViewModel.dramaMayLikeRequest(id: String): ApiResponse<List<MightLikeBean>?> {
    return apiService.getDramaMayLike(id)
}
