package interstitial

import android.app.Activity

/**
 * The waterfall: when a network has no ad, [onAdFailed] asks [network] with [adUnitId] and hands
 * the networks after it on. An empty name ends it.
 */
class AdLoadCallback(
    private val network: String,
    private val interstitialManager: InterstitialManager,
    private val activity: Activity,
    private val adUnitId: String,
    private val nextNetwork: String,
    private val nextAdUnitId: String,
    private val lastNetwork: String,
    private val lastAdUnitId: String
) {
    fun onAdFailed() {
        if (network.isEmpty()) return
        interstitialManager.adNetwork.showInterstitial(
            activity,
            AdLoadCallback(
                nextNetwork, interstitialManager, activity, nextAdUnitId, lastNetwork, lastAdUnitId, "", ""
            ),
            network,
            adUnitId
        )
    }
}
