package common

/** The ad settings: adsEnabled from AdsManager.initialize, the rest from the remote config. */
object AdSettings {
    var adsEnabled = true
    var interstitialEnabled = false
    /** Seconds between two interstitials. */
    var interstitialInterval = 0
    var primaryAds = ""
    var secondaryAds = ""
    var tertiaryAds = ""
    var quaternaryAds = ""
    var adUnitPrimaryId = ""
    var adUnitSecondaryId = ""
    var adUnitTertiaryAdsId = ""
    var adUnitQuaternaryId = ""
}
