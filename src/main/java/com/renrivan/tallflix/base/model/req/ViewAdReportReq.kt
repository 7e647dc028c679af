/*
 * All six ad fields are nullable and default to null, so callers may pass any subset.
 */
package com.renrivan.tallflix.base.model.req

data class ViewAdReportReq(val adType: String? = null, val adUnitIdentifier: String? = null, val creativeIdentifier: String? = null, val placement: String? = null, val startTime: Long? = null, val revenue: Double? = null)
