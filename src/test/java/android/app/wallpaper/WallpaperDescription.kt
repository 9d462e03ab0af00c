// Robolectric 4.18.1's WallpaperManager shadow needs this SDK 36 class.
package android.app.wallpaper

/**
 * Empty: only its presence on the classpath matters.
 */
class WallpaperDescription
