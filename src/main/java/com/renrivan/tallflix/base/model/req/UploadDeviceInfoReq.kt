/*
 * Groups device brand, machine, deviceOs and fcmToken; startType defaults to 1 when omitted.
 */
package com.renrivan.tallflix.base.model.req

data class UploadDeviceInfoReq(val brand: String, val machine: String, val deviceOs: String, val fcmToken: String, val startType: Int = 1)
