/*
 * Applies a fetched config: copies matching keys into AdSettings, fills the adapter from
 * "wallpapers", then hides the loading indicator.
 */
package com.applovin.exoplayer2.a

import androidx.lifecycle.Observer
import com.prisanex.motorcycleallvariant.WallpaperActivity
import common.AdSettings
import model.WallpaperItem
import org.json.JSONArray
import org.json.JSONObject

class s0_2(private val activity: WallpaperActivity) : Observer<JSONObject> {

    override fun onChanged(config: JSONObject) {
        // JSON keys = AdSettings' field names.
        for (field in AdSettings::class.java.declaredFields) {
            // adsEnabled stays as AdsManager.initialize set it. set(null, …) works because the
            // object's fields are static, and a JSON type unlike the field's type makes it throw.
            if (field.name != "adsEnabled" && config.has(field.name)) {
                field.isAccessible = true
                field.set(null, config.get(field.name))
            }
        }
        val wallpapers = config.optJSONArray("wallpapers") ?: JSONArray()
        // No array gives an empty list; each entry needs a name, while url and extension may be
        // null.
        activity.adapter.setItems(List(wallpapers.length()) {
            val item = wallpapers.getJSONObject(it)
            WallpaperItem(item.getString("name"), item.optString("url", null), item.optString("extension", null))
        })
        activity.setLoadingVisible(false)
    }
}
