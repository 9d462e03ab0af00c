/*
 * One list entry; Serializable so it can travel as an intent extra.
 */
package model

import java.io.Serializable

data class WallpaperItem(val name: String, val url: String?, val extension: String?) : Serializable
