/*
 * Fetches the ad grade for a placement by passing it straight to the shared API service.
 */
package com.renrivan.tallflix.view.play.vm

import com.renrivan.tallflix.base.http.bean.ApiResponse
import com.renrivan.tallflix.base.model.bean.AdGradeRes
import com.renrivan.tallflix.http.apiService

suspend fun getAdGradeRequest(placement: Int):ApiResponse<AdGradeRes?> {
    return apiService.getAdGrade(placement)
}
