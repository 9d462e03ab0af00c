/*
 * Global ad settings that s0_2 overwrites by field name from the config, so renaming a field or
 * changing its type breaks that mapping.
 */
package common

object AdSettings {
    var adsEnabled = true
    var interstitialEnabled = false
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
