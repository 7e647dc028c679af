/*
 * Describes an app update check result and whether the update is forced.
 */
package com.renrivan.tallflix.base.model.bean

class UpdateVersionRes(
    val update: Boolean,
    val updateVersion: String? = null,
    val updateType: Int,
    val address: String? = null,
    val content: String? = null,
    val publishStatus: Int? = null
) {
    /**
     * True only when updateType is 1; every other value gives false.
     */
    val isForeUpdate: Boolean // 1.强制
        get() = updateType == 1
}
