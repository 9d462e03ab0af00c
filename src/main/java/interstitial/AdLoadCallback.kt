/*
 * InterstitialManager holds the one AdNetwork, and AdLoadCallback walks a waterfall of up to four
 * networks by rebuilding itself on each failure.
 */
package interstitial

import android.app.Activity

class InterstitialManager {
    val adNetwork = AdNetwork()
}

/** Asks [network], then the ones after it; an empty name ends the waterfall. */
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
        // Shifts each slot up: callback (B, C, D) shows B and passes (C, D, empty), so the chain
        // ends after at most three more shows.
        val next = AdLoadCallback(nextNetwork, interstitialManager, activity, nextAdUnitId, lastNetwork, lastAdUnitId, "", "")
        interstitialManager.adNetwork.showInterstitial(activity, next, network, adUnitId)
    }
}
