/*
 * Three nullable lists; only waterfallConfigs can be reassigned after construction.
 */
package com.renrivan.tallflix.base.model.bean

data class HomeDiscoverRes(
    val banners: List<BannerBean>?,
    val sectionConfigs: List<SectionConfig>?,
   var waterfallConfigs: List<WaterFallRes>?,
)
