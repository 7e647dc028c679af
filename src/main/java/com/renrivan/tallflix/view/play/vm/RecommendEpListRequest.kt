/*
 * Fetches recommended episodes for the given id as episode details and returns the API service
 * response unchanged.
 */
package com.renrivan.tallflix.view.play.vm

import com.renrivan.tallflix.base.http.bean.ApiResponse
import com.renrivan.tallflix.base.model.bean.EpisodeDetailBean
import com.renrivan.tallflix.http.apiService

suspend fun PlayVideoViewModel.recommendEpListRequest(id: String): ApiResponse<EpisodeDetailBean?> {
    return apiService.getRecommendEpList(id)
}
