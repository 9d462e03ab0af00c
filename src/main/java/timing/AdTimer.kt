package timing

import java.util.Date

object AdTimer {
    /** When the last interstitial was asked for. */
    var lastShown = Date(0)
}
