/*
 * Robolectric tests of WallpaperActivity against a local ConfigServer on the port of
 * remote_config_url. Each test starts the server, launches the activity, waits until the list
 * shows, then checks started intents, dialogs, toasts, logs and the wallpaper manager through
 * shadows. Fetches and filtering finish off the main thread, so the tests wait by idling the main
 * looper in a loop. StartExample instead renders the launched screen to target/screenshot.png.
 */
package com.prisanex.motorcycleallvariant

import android.app.WallpaperManager
import android.content.*
import android.content.DialogInterface.*
import android.graphics.*
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.*
import androidx.activity.k_2
import androidx.appcompat.app.AlertDialog
import com.prisanex.motorcycleallvariant.WallpaperServices.*
import common.AdSettings
import config.AppConfig
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.*
import org.robolectric.Robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.*
import remoteconfig.ConfigServer
import timing.AdTimer
import java.io.File
import java.net.URL
import java.util.Date

/**
 * Idles and polls up to 200 times, 25 ms apart (about five seconds), then fails, because work on
 * other threads posts its results back to the main looper.
 */
private fun waitFor(condition: () -> Boolean) {
    repeat(200) {
        shadowOf(getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(25)
    }
    fail()
}

private fun launch(config: AppConfig? = null): WallpaperActivity {
    val intent = Intent().putExtra("configApp", config)
    // setup drives the activity to resumed and visible.
    val activity = buildActivity(WallpaperActivity::class.java, intent).setup().get()
    waitFor { activity.binding!!.recyclerView.isShown }
    return activity
}

/**
 * Serves on the port taken from the same URL the app fetches from.
 */
private fun startConfigServer() =
    ConfigServer.start(URL(RuntimeEnvironment.getApplication().getString(R.string.remote_config_url)).port)

/** The start: the host's part around the app. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {
    @Test
    fun start() {
        startConfigServer()
        val activity = launch()
        activity.adapter.shownItems.forEach { println("${it.name} ${it.extension}") }
        // Lets image loads settle before the screen is drawn.
        Thread.sleep(500)
        shadowOf(getMainLooper()).idle()
        val window = activity.window.decorView
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must already exist.
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

@RunWith(RobolectricTestRunner::class)
class WallpaperActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds one instance per test, so each test starts its own server, which tearDown stops
     * again.
     */
    private val server = startConfigServer()
    private val store = "https://play.google.com/store/apps/details?id=${app.packageName}"

    /**
     * lastShown at the epoch lets the first interstitial pass the interval, and an empty
     * primaryAds keeps AdsManager.loadAds idle until a config names a network.
     */
    init {
        AdTimer.lastShown = Date(0)
        AdSettings.primaryAds = ""
    }

    @After
    fun tearDown() {
        server.stop(0)
        // App.onCreate starts Koin for every test, and starting it again throws while it still
        // runs.
        stopKoin()
    }

    /**
     * The child index equals the item position only while the list is unscrolled.
     */
    private fun WallpaperActivity.tap(position: Int) =
        binding!!.recyclerView.getChildAt(position).performClick()

    /**
     * Takes and removes the next started intent, so each call sees a newer intent or null.
     */
    private fun WallpaperActivity.next() = shadowOf(this).nextStartedActivity

    private fun WallpaperActivity.names() = adapter.shownItems.map { it.name }

    private fun Intent.liveWallpaper() =
        getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)!!.className

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text

    /**
     * Idling runs the listener work the click posted.
     */
    private fun click(button: View) {
        button.performClick()
        shadowOf(getMainLooper()).idle()
    }

    /**
     * Every line AdNetwork logged, including earlier ones, in order.
     */
    private fun adRequests() = ShadowLog.getLogsForTag("AdNetwork").map { it.msg }

    @Test
    fun listLoadsFromRemoteConfigAndIsEmptyWithoutServer() {
        val activity = launch()
        assertFalse(activity.binding!!.progressBar.isShown)
        // The names and their order come from the served config.
        assertEquals(listOf("Sport Bike", "Cruiser", "Enduro"), activity.names())
        server.stop(0)
        // With no server the fetch posts an empty object, so the list has no items.
        assertEquals(0, launch().adapter.itemCount)
    }

    @Test
    fun searchFiltersByNameAndClearingRestores() {
        val activity = launch()
        val search = shadowOf(activity).optionsMenu.findItem(R.id.actionSearch).actionView as SearchView
        // The query is submitted, so the filter runs, and matching ignores case.
        search.setQuery("cRUIS", true)
        waitFor { activity.names() == listOf("Cruiser") }
        search.setQuery("", false)
        waitFor { activity.names().size == 3 }
    }

    @Test
    fun stillImageOpensPreviewThatSetsWallpaper() {
        val activity = launch()
        activity.tap(0)
        val preview = buildActivity(PreviewActivity::class.java, activity.next()).setup().get()
        // Waits for Glide, because the button ignores presses until a bitmap is shown.
        waitFor { preview.findViewById<ImageView>(R.id.imgPreview)!!.drawable != null }
        preview.findViewById<View>(R.id.btnSetWallpaper)!!.performClick()
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM))
    }

    @Test
    fun gifIsDownloadedOnceThenSetAsLiveWallpaper() {
        val file = File(k_2.b(app), "cruiser.gif")
        val activity = launch()
        activity.tap(1)
        val progress = ShadowDialog.getLatestDialog()
        // Waits until the download's progress dialog closes.
        waitFor { !progress.isShowing }
        assertEquals(GifWallpaperService::class.java.name, activity.next().liveWallpaper())
        assertEquals(file.path, GifWallpaperService.path)
        activity.tap(1)
        // The latest dialog is unchanged: the second tap reuses the file without a new download,
        // yet still starts the picker.
        assertSame(progress, ShadowDialog.getLatestDialog())
        assertNotNull(activity.next())
    }

    @Test
    fun mp4IsSetAsLiveWallpaper() {
        val activity = launch()
        activity.tap(2)
        assertEquals(VideoWallpaperService::class.java.name, activity.next().liveWallpaper())
        val url = activity.adapter.shownItems[2].url
        // Video needs no download; the service gets the item's URL itself.
        assertEquals(url, VideoWallpaperService.path)
    }

    @Test
    fun permissionDenialToastsAndGrantOpensPendingItem() {
        val activity = launch()
        // Request code 1; -1 is PERMISSION_DENIED and 0 is PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(1, arrayOf(), intArrayOf(-1))
        assertEquals(app.getString(R.string.jqwecket), ShadowToast.getTextOfLatestToast())
        activity.pendingWall = activity.adapter.shownItems[2]
        activity.onRequestPermissionsResult(1, arrayOf(), intArrayOf(0))
        assertNotNull(activity.next())
    }

    @Test
    fun backAsksBeforeExit() {
        val activity = launch()
        activity.onBackPressed()
        val exit = dialog()
        click(exit.getButton(BUTTON_NEGATIVE))
        // The negative button closes the exit dialog and keeps the activity running.
        assertFalse(exit.isShowing || activity.isFinishing)
        activity.onBackPressed()
        click(dialog().getButton(BUTTON_POSITIVE))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aboutShowsVersionAndOpensPrivacyPolicy() {
        val activity = launch(AppConfig(null, null, null, false, "https://example.com/privacy"))
        shadowOf(activity).clickMenuItem(R.id.actionAboutApp)
        val about = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Version 1.0.0", about.findViewById<TextView>(R.id.tvVersion)!!.text)
        click(about.getButton(BUTTON_NEGATIVE))
        // The negative button opens the privacy URL from the config.
        assertEquals("https://example.com/privacy", activity.next().dataString)
    }

    @Test
    fun shareSendsStoreAddress() {
        val activity = launch()
        shadowOf(activity).clickMenuItem(R.id.actionShareApp)
        assertTrue(activity.next().getStringExtra(Intent.EXTRA_TEXT)!!.contains(store))
    }

    @Test
    fun rateAtStartAndFromMenuOpensStorePage() {
        val activity = launch()
        // The first pass answers the rate dialog shown at launch, and the second answers the one
        // the menu reopens.
        repeat(2) {
            click(dialog().getButton(BUTTON_POSITIVE))
            assertEquals(store, activity.next().dataString)
            shadowOf(activity).clickMenuItem(R.id.actionRateApp)
        }
    }

    @Test
    fun noticeShowsOnlyWhenEnabledWithText() {
        launch(AppConfig(null, true, "Ride safe", false, null))
        val notice = dialog()
        assertEquals("Ride safe", notice.message())
        // A false noticeFlag makes the notice non-cancelable, so back leaves it open.
        notice.onBackPressed()
        assertTrue(notice.isShowing)
        // The notice is not enabled, so the latest dialog is the rate prompt.
        launch(AppConfig(null, null, "Ride safe", true, null))
        assertEquals(app.getString(R.string.rate_message), dialog().message())
    }

    @Test
    fun interstitialWaterfallAtMostOncePerInterval() {
        val activity = launch()
        activity.tap(2)
        // A second tap inside the interval adds no requests.
        activity.tap(2)
        // AdNetwork fails each show at once, so AdLoadCallback walks all four networks within one
        // tap.
        assertEquals(listOf("show admob a1", "show meta m1", "show applovin l1", "show unity u1"), adRequests())
        // Moving the last show a minute back passes the interval check again.
        AdTimer.lastShown = Date(System.currentTimeMillis() - 60_000)
        // An empty third network ends the waterfall after the second, so the fourth is never
        // asked; drop(4) skips the first tap's entries.
        AdSettings.tertiaryAds = ""
        activity.tap(2)
        assertEquals(listOf("show admob a1", "show meta m1"), adRequests().drop(4))
    }
}
