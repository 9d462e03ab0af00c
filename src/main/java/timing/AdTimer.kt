/*
 * Time of the last interstitial; the epoch default counts as long ago.
 */
package timing

import java.util.Date

object AdTimer {
    var lastShown = Date(0)
}
