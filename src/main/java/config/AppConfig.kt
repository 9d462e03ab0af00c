/*
 * Start-up options passed to the wallpaper screen in an intent, packed as five values in a fixed
 * order.
 */
package config

import android.os.Parcel
import android.os.Parcelable

class AppConfig(
    val adsEnabled: Boolean?, val noticeEnabled: Boolean?, val noticeText: String?,
    val noticeFlag: Boolean, val privacyUrl: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) =
        listOf(adsEnabled, noticeEnabled, noticeText, noticeFlag, privacyUrl).forEach(dest::writeValue)

    companion object CREATOR : Parcelable.Creator<AppConfig> {
        override fun createFromParcel(source: Parcel) = source.run {
            // Must read in the same order writeToParcel writes; noticeFlag is cast as non-null
            // because it is always written as a Boolean.
            AppConfig(readValue(null) as Boolean?, readValue(null) as Boolean?, readValue(null) as String?,
                readValue(null) as Boolean, readValue(null) as String?)
        }

        override fun newArray(size: Int) = arrayOfNulls<AppConfig>(size)
    }
}
