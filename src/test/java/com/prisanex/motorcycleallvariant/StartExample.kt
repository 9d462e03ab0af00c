package com.prisanex.motorcycleallvariant

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import remoteconfig.ConfigServer
import java.io.File
import java.net.URL

/** The start: the host's part around the app, run by `mvn test -Dtest=StartExample`. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun start() {
        val setting = RuntimeEnvironment.getApplication().getString(R.string.remote_config_url)
        val server = ConfigServer.start(URL(setting).port)
        val activity = Robolectric.buildActivity(WallpaperActivity::class.java).setup().get()
        val list = activity.binding!!.recyclerView
        while (list.visibility != View.VISIBLE) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        for (wallpaper in activity.adapter.shownItems) {
            println("${wallpaper.name} ${wallpaper.extension}")
        }
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        server.stop(0)
    }
}
