/*
 * Gates interstitial loading on AdSettings: initialize stores the on/off flag, and loadAds asks
 * the primary network to load only if ads are on and one is named.
 */
package advertising

import android.app.Activity
import common.AdSettings
import interstitial.InterstitialManager

class AdsManager {
    val interstitialManager = InterstitialManager()

    fun initialize(activity: Activity, enabled: Boolean) {
        AdSettings.adsEnabled = enabled
    }

    fun loadAds(activity: Activity) {
        if (AdSettings.adsEnabled && AdSettings.primaryAds.isNotEmpty()) {
            interstitialManager.adNetwork.loadInterstitial(activity, AdSettings.primaryAds, AdSettings.adUnitPrimaryId)
        }
    }
}
