// Stand-in for the ad networks' SDKs: logs each request (tag "AdNetwork") and has no ad, so the
// waterfall runs to its end.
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
