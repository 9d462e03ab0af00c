package com.prisanex.motorcycleallvariant.WallpaperServices

import android.graphics.Movie
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder

/** Draws the frames of the GIF file at [path], scaled to the surface, while visible. */
class GifWallpaperService : WallpaperService() {

    companion object {
        var path: String? = null
    }

    override fun onCreateEngine(): Engine = GifEngine()

    inner class GifEngine : Engine() {
        private val handler = Handler(Looper.getMainLooper())
        private val drawFrame = Runnable { draw() }
        private var movie: Movie? = null

        override fun onVisibilityChanged(visible: Boolean) {
            handler.removeCallbacks(drawFrame)
            if (visible) {
                movie = movie ?: Movie.decodeFile(path)
                draw()
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            handler.removeCallbacks(drawFrame)
        }

        private fun draw() {
            val movie = movie ?: return
            val canvas = surfaceHolder.lockCanvas() ?: return
            canvas.scale(
                canvas.width / movie.width().toFloat(),
                canvas.height / movie.height().toFloat()
            )
            movie.setTime((SystemClock.uptimeMillis() % movie.duration().coerceAtLeast(1)).toInt())
            movie.draw(canvas, 0f, 0f)
            surfaceHolder.unlockCanvasAndPost(canvas)
            handler.postDelayed(drawFrame, 40)
        }
    }
}

/** Plays the video at [path] looped and muted on the surface, paused while not visible. */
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
                setOnPreparedListener {
                    prepared = true
                    if (isVisible) it.start()
                }
                prepareAsync()
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            val player = player ?: return
            if (!prepared) return
            if (visible) player.start() else player.pause()
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            player?.release()
            player = null
            prepared = false
        }
    }
}
