// Stand-in for the ad networks' SDKs, which are not rebuilt: it loads and shows nothing. Each
// request is logged under the tag "AdNetwork" and answered "no ad", so the waterfall runs to its end.
package interstitial

import android.app.Activity
import android.util.Log

class AdNetwork {

    fun loadInterstitial(activity: Activity, network: String, adUnitId: String) {
        Log.i("AdNetwork", "load $network $adUnitId")
    }

    fun showInterstitial(activity: Activity, callback: AdLoadCallback, network: String, adUnitId: String) {
        Log.i("AdNetwork", "show $network $adUnitId")
        callback.onAdFailed()
    }
}
