// Stand-in for AppLovin MAX (com.applovin.mediation): the ad, error, reward and rewarded-ad listener types this
// app uses. Ads come from the stand-in MaxRewardedAd in com.applovin.mediation.ads; no ad network is reached.
package com.applovin.mediation

interface MaxAd {
    val adUnitId: String
    val placement: String
    val creativeId: String
    val revenue: Double
}

interface MaxError {
    val code: Int
    val message: String
}

interface MaxReward {
    val label: String
    val amount: Int
}

interface MaxRewardedAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
    fun onUserRewarded(ad: MaxAd, reward: MaxReward)
}
