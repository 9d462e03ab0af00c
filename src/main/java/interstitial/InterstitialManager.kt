package interstitial

class InterstitialManager {
    val adNetwork = AdNetwork()
}
