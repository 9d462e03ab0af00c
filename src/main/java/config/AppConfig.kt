package config

import android.os.Parcel
import android.os.Parcelable

/** The settings a caller may pass as the "configApp" extra; noticeFlag lets back dismiss the notice. */
class AppConfig(
    val adsEnabled: Boolean?,
    val noticeEnabled: Boolean?,
    val noticeText: String?,
    val noticeFlag: Boolean,
    val privacyUrl: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(adsEnabled)
        dest.writeValue(noticeEnabled)
        dest.writeString(noticeText)
        dest.writeInt(if (noticeFlag) 1 else 0)
        dest.writeString(privacyUrl)
    }

    companion object CREATOR : Parcelable.Creator<AppConfig> {
        override fun createFromParcel(source: Parcel) = AppConfig(
            source.readValue(null) as Boolean?,
            source.readValue(null) as Boolean?,
            source.readString(),
            source.readInt() == 1,
            source.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<AppConfig>(size)
    }
}
