package com.applovin.exoplayer2.a

import androidx.lifecycle.Observer
import com.prisanex.motorcycleallvariant.WallpaperActivity
import common.AdSettings
import model.WallpaperItem
import org.json.JSONArray
import org.json.JSONObject

class s0_2(private val activity: WallpaperActivity) : Observer<JSONObject> {

    override fun onChanged(config: JSONObject) {
        AdSettings.interstitialEnabled = config.optBoolean("interstitialEnabled")
        AdSettings.interstitialInterval = config.optInt("interstitialInterval")
        AdSettings.primaryAds = config.optString("primaryAds")
        AdSettings.secondaryAds = config.optString("secondaryAds")
        AdSettings.tertiaryAds = config.optString("tertiaryAds")
        AdSettings.quaternaryAds = config.optString("quaternaryAds")
        AdSettings.adUnitPrimaryId = config.optString("adUnitPrimaryId")
        AdSettings.adUnitSecondaryId = config.optString("adUnitSecondaryId")
        AdSettings.adUnitTertiaryAdsId = config.optString("adUnitTertiaryAdsId")
        AdSettings.adUnitQuaternaryId = config.optString("adUnitQuaternaryId")
        val wallpapers = config.optJSONArray("wallpapers") ?: JSONArray()
        activity.adapter.setItems(List(wallpapers.length()) {
            val item = wallpapers.getJSONObject(it)
            WallpaperItem(
                item.getString("name"),
                item.optString("url", null),
                item.optString("extension", null)
            )
        })
        activity.setLoadingVisible(false)
    }
}
