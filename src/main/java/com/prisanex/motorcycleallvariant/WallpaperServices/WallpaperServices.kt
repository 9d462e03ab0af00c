/*
 * Two live wallpapers whose source is a static path set before the service is picked. The GIF
 * engine decodes a local file and redraws it frame by frame on the main looper, while the video
 * engine loops a muted MediaPlayer on the wallpaper surface.
 */
package com.prisanex.motorcycleallvariant.WallpaperServices

import android.graphics.Rect
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.bumptech.glide.load.resource.gif.GifBitmapProvider
import java.io.File

class GifWallpaperService : WallpaperService() {
    companion object {
        var path: String? = null
    }

    override fun onCreateEngine(): Engine = GifEngine()

    inner class GifEngine : Engine() {
        private val handler = Handler(Looper.getMainLooper())
        private var gif: StandardGifDecoder? = null

        override fun onVisibilityChanged(visible: Boolean) {
            // Cancels the pending frame, so hiding stops the loop and showing again never runs two
            // loops.
            handler.removeCallbacksAndMessages(null)
            if (visible) {
                // The decoder is built on first show and kept; it reads the whole file at path,
                // and an unset path throws.
                gif = gif ?: StandardGifDecoder(GifBitmapProvider(Glide.get(applicationContext).bitmapPool))
                    .apply { read(File(path!!).readBytes()) }
                draw()
            }
        }

        private fun draw() {
            val gif = gif!!
            // advance comes first because a fresh decoder sits before frame 0.
            gif.advance()
            // lockCanvas gives null while the surface is unusable; that frame is skipped, but the
            // next one is still scheduled.
            surfaceHolder.lockCanvas()?.let {
                it.drawBitmap(gif.nextFrame!!, null, Rect(0, 0, it.width, it.height), null)
                surfaceHolder.unlockCanvasAndPost(it)
            }
            // Waits the current frame's delay in milliseconds, so the loop keeps the GIF's timing.
            handler.postDelayed({ draw() }, gif.nextDelay.toLong())
        }
    }
}

class VideoWallpaperService : WallpaperService() {
    companion object {
        var path: String? = null
    }

    override fun onCreateEngine(): Engine = VideoEngine()

    inner class VideoEngine : Engine() {
        private var player: MediaPlayer? = null
        private var prepared = false

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            player = MediaPlayer().apply {
                setSurface(holder.surface)
                setDataSource(path)
                isLooping = true
                setVolume(0f, 0f)
                // start and pause wait for preparation because MediaPlayer rejects them while it
                // is preparing; a player prepared while hidden is started later by
                // onVisibilityChanged.
                setOnPreparedListener {
                    prepared = true
                    if (isVisible) start()
                }
                prepareAsync()
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            if (prepared) player?.run { if (visible) start() else pause() }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            player?.release()
            player = null
            prepared = false
        }
    }
}
