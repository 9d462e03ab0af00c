/*
 * Shows a single-column, searchable list of wallpapers and applies the one the user taps,
 * alongside ad, rating and notice prompts. onCreate reads an optional AppConfig from the launching
 * intent, starts the ad manager, builds the adapter and recycler view, observes remote config and
 * loads ads last. A tap goes to openWallpaper, which branches on the item's extension: GIFs are
 * downloaded once with Glide into a file and passed to GifWallpaperService through
 * setLiveWallpaper, MP4 URLs go straight to VideoWallpaperService, and anything else opens
 * PreviewActivity. Both services get their source from a path property set on the service class
 * just before the system live-wallpaper chooser starts. If a storage permission request interrupts
 * a GIF, the item waits in pendingWall until onRequestPermissionsResult reopens it.
 */
package com.prisanex.motorcycleallvariant

import advertising.AdsManager
import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.k_2
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import androidx.recyclerview.widget.GridLayoutManager
import binding.ActivityWallpaperBinding
import com.applovin.exoplayer2.a.s0_2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.prisanex.motorcycleallvariant.WallpaperServices.GifWallpaperService
import com.prisanex.motorcycleallvariant.WallpaperServices.VideoWallpaperService
import common.AdSettings
import config.AppConfig
import download.DownloadListener
import interstitial.AdLoadCallback
import kotlin.jvm.internal.Ref
import loader.ImageRequestListener
import model.WallpaperItem
import org.koin.android.ext.android.inject
import rating.RateHelper
import remoteconfig.RemoteConfigService
import timing.AdTimer
import ui.ActionCallback
import ui.CancelListener
import ui.ClickListener
import ui.DialogListener
import ui.NoopListener
import ui.SpaceItemDecoration
import views.ViewBinder
import wallpapers.AdapterListener
import wallpapers.WallpaperAdapter
import wallpapers.WallpaperAdapter.WallpaperFilter
import java.io.File
import java.util.Date

class WallpaperActivity : AppCompatActivity() {

    /**
     * Resolved lazily through Koin on first access, like ads below.
     */
    val remoteConfig by inject<RemoteConfigService>()
    /**
     * Assigned in onCreate before the recycler view and the search menu use it. Each search builds
     * a new WallpaperFilter over this same adapter.
     */
    lateinit var adapter: WallpaperAdapter
    val ads by inject<AdsManager>()
    var binding: ActivityWallpaperBinding? = null
    /**
     * Set only when a GIF could not open because a permission request was made. It is read back in
     * onRequestPermissionsResult.
     */
    var pendingWall: WallpaperItem? = null

    /**
     * Stays null when the intent has no "configApp" extra or it is not an AppConfig. Ads then
     * default to enabled and no notice is shown.
     */
    var configApp: AppConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.binding = ActivityWallpaperBinding.inflate(layoutInflater)
        val rootView = binding!!.root
        setContentView(rootView)
        // From API 33 the typed overload is used. Older versions read an untyped Parcelable, and
        // the safe cast turns a wrong type into null instead of an exception.
        configApp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("configApp", AppConfig::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("configApp") as? AppConfig
        }
        // Ads are enabled when there is no config or adsEnabled is null.
        getAdsManager().initialize(this, configApp?.adsEnabled ?: true)

        adapter = WallpaperAdapter(this, getAdsManager()).apply {
            setOnItemClickListener(object : AdapterListener {
                override fun onItemClick(wallpaper: WallpaperItem) {
                    // The wallpaper opens first, so any interstitial below appears on top of what
                    // the tap started.
                    openWallpaper(wallpaper)
                    val adsManager = getAdsManager()
                    val activity = this@WallpaperActivity
                    if (AdSettings.adsEnabled && AdSettings.interstitialEnabled) {
                        // Example: with an interval of 30, a tap 45 000 ms after the last ad gives
                        // 45 >= 30 and shows one, while a tap after 29 999 ms truncates to 29 and
                        // skips.
                        val now = Date()
                        // Interstitials are shown at most once per configured interval (seconds)
                        if ((now.time - AdTimer.lastShown.time) / 1000 >= AdSettings.interstitialInterval) {
                            // The timestamp is updated before the show call, so the interval
                            // counts from the attempt even if no ad appears.
                            AdTimer.lastShown = now
                            val interstitialManager = adsManager.interstitialManager
                            // The primary network and unit are passed directly. The secondary,
                            // tertiary and quaternary networks and unit ids are passed in that
                            // order to AdLoadCallback.
                            interstitialManager.adNetwork.showInterstitial(
                                activity,
                                AdLoadCallback(
                                    AdSettings.secondaryAds,
                                    interstitialManager,
                                    activity,
                                    AdSettings.adUnitSecondaryId,
                                    AdSettings.tertiaryAds,
                                    AdSettings.adUnitTertiaryAdsId,
                                    AdSettings.quaternaryAds,
                                    AdSettings.adUnitQuaternaryId
                                ),
                                AdSettings.primaryAds,
                                AdSettings.adUnitPrimaryId
                            )
                        }
                    }
                }
            })

        }

        // Config is requested for this app's package name and observed with the activity as
        // lifecycle owner.
        remoteConfig.getConfig(this.applicationContext.packageName).observe(this, s0_2(this))

        binding?.recyclerView?.apply {
            // A span count of 1 makes the grid a single column.
            layoutManager = GridLayoutManager(context, 1)
            addItemDecoration(SpaceItemDecoration())
            setHasFixedSize(true)
            // The qualified name is needed because inside apply a bare adapter would refer to the
            // RecyclerView's own property.
            adapter = this@WallpaperActivity.adapter
        }

        // Shown at startup with a null callback. The Rate menu action passes a callback that opens
        // the store page.
        RateHelper.showRateDialog(this, this, null)
        configApp?.let {
            // noticeEnabled is nullable, so only an explicit true shows the notice, and a null
            // noticeText skips it too.
            if (it.noticeEnabled == true) {
                it.noticeText?.let { it1 ->
                    RateHelper.showNotice(
                        this,
                        this,
                        it1,
                        it.noticeFlag
                    )
                }
            }
        }

        getAdsManager().loadAds(this)
    }

    fun getAdsManager(): AdsManager {
        return ads
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 is the request made for GIF storage access in openWallpaper.
        if (requestCode == 1) {
            // A denied first result only shows a toast. Otherwise the item saved
            // in pendingWall is opened again.
            if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(
                    this,
                    getString(R.string.jqwecket),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                val wall = pendingWall
                if (wall != null) {
                    openWallpaper(wall)
                }
            }
        }
    }

    /**
     * super is not called, so pressing back only opens this dialog. Whether the activity closes
     * depends on the listeners attached to its buttons.
     */
    override fun onBackPressed() {
        androidx.appcompat.app.AlertDialog.Builder(this).apply {
            setCancelable(true)
            setIcon(R.mipmap.ic_launcher)
            setTitle(getString(R.string.jsocwvqcxkwuc))
            setMessage(getString(R.string.autmuhgmjvragre))
            create()
            setPositiveButton("Yes", ClickListener())
            setNegativeButton("No", CancelListener())
            show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.jmgnrcbzomy, menu)
        // The search item's action view is cast to SearchView before the query listener is
        // attached.
        val searchView: SearchView = menu?.findItem(R.id.actionSearch)?.actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Submitting filters the adapter by the full query. Typing alone filters nothing
                // unless the field is cleared.
                WallpaperFilter(adapter).filter(query)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Only a cleared query resets the list while typing
                if (newText.isEmpty()) {
                    WallpaperFilter(adapter).filter(newText)
                }
                return true
            }

        })
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionAboutApp -> {
                val config = configApp
                // Inflated without a parent, then used as the About dialog's content.
                val dialogView = layoutInflater
                    .inflate(R.layout.qmozjcocjxf, null, false)
                // The three views are looked up in order: logo, app name, version. The first one
                // missing throws a NullPointerException naming its resource, so the dialog is
                // never shown half-built.
                val imgLogo: ImageView? =
                    ViewBinder.findChildViewById(R.id.imgLogo, dialogView)
                if (imgLogo != null) {
                    val tvAppName: TextView? =
                        ViewBinder.findChildViewById(
                            R.id.tvAppName,
                            dialogView
                        )
                    if (tvAppName != null) {
                        val version: TextView? = ViewBinder.findChildViewById(
                            R.id.tvVersion,
                            dialogView
                        )
                        if (version != null) {
                            // The dialog root must be a LinearLayout, or this cast throws.
                            val dialog = dialogView as LinearLayout
                            val builder = AlertDialog.Builder(this)
                            // Only the version line is filled in code. The logo and app name keep
                            // what the layout defines.
                            version.text = getString(R.string.gycxmnlokpoe, "1.0.0")
                            builder.setView(dialog)
                            // DialogListener receives configApp, which may be null.
                            builder.setNegativeButton(getString(R.string.dtwdz), DialogListener(this, config))
                            builder.setPositiveButton(
                                getString(R.string.kvmozcijhulfktc),
                                NoopListener()
                            )
                            builder.setCancelable(true)
                            builder.show()
                        } else {
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    dialogView.resources.getResourceName(
                                        R.id.tvVersion
                                    )
                                )
                            )
                        }
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                dialogView.resources.getResourceName(
                                    R.id.tvAppName
                                )
                            )
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            dialogView.resources.getResourceName(
                                R.id.imgLogo
                            )
                        )
                    )
                }
            }

            R.id.actionShareApp -> {
                val message = getString(
                    R.string.xmtmcvvsx,
                    "https://play.google.com/store/apps/details?id=$packageName"
                )
                // Any exception from starting the share sheet, such as having no app that handles
                // ACTION_SEND, is swallowed, so the action then does nothing.
                try {
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.putExtra(Intent.EXTRA_TEXT, message)
                    sendIntent.type = "text/plain"
                    startActivity(sendIntent)
                } catch (e: Exception) {
                }
            }

            R.id.actionRateApp -> {
                RateHelper.showRateDialog(this, this, object :
                    ActionCallback {
                    // Opens this app's store page, built from the package name.
                    override fun onAction() {
                        RateHelper.openUrl(
                            this@WallpaperActivity,
                            "https://play.google.com/store/apps/details?id=$packageName"
                        )
                    }
                })
            }
        }
        // Handled items still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Extensions are compared exactly, dot included. For example ".gif" takes the GIF path, but
     * ".GIF" or a null extension falls to PreviewActivity.
     */
    fun openWallpaper(wallpaper: WallpaperItem) {
        val format = wallpaper.extension
        val path = wallpaper.url
        if (format == ".gif") {
            // Becomes false only when a permission request was just made, which defers the GIF
            // until the result arrives.
            var permit = true
            // WRITE_EXTERNAL_STORAGE is checked only on API 23 to 28. Below 23 it is granted at
            // install, and from 29 on no request is made here.
            // Request code 1 must match the check in onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT in Build.VERSION_CODES.M..Build.VERSION_CODES.P && PermissionChecker.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PermissionChecker.PERMISSION_GRANTED
            ) {
                permit = false
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1
                )
            }
            if (permit) {
                // The target file is built from a directory and a name, both from k_2, and the
                // name is derived from the URL. An existing file is reused without downloading
                // again.
                val defaultDir: File = k_2.b(this@WallpaperActivity)
                val fileName: String? = path?.let { k_2.a(it) }
                val filePath = "$defaultDir/$fileName"
                val file = File(filePath)
                if (!file.exists()) {
                    // With the file missing and a null URL, nothing happens and no dialog appears.
                    if (path != null) {
                        // The progress dialog stays up until WallpaperDownloadCallback dismisses
                        // it when the download finishes.
                        val progressDialog = ProgressDialog(this@WallpaperActivity)
                        with(progressDialog) {
                            setMessage(getString(R.string.dkzvtsfbpu))
                            show()
                        }

                        // Glide is given the application context, so the download is not tied to
                        // this activity's lifecycle. SIZE_ORIGINAL keeps the file at full size
                        // without scaling.
                        Glide.with(applicationContext)
                            .asFile()
                            .load(path)
                            .apply(
                                RequestOptions()
                                    .format(DecodeFormat.PREFER_ARGB_8888)
                                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            )
                            .into(
                                ImageRequestListener(
                                    WallpaperDownloadCallback(progressDialog, this),
                                    Ref.ObjectRef<Any>().apply { element = "" },
                                    this, path
                                )
                            )
                    }
                } else {
                    setLiveWallpaper(filePath)
                }
            } else {
                // The item is remembered for onRequestPermissionsResult, and nothing is applied
                // now.
                pendingWall = wallpaper
                return
            }
        } else if (format == ".mp4") {
            // MP4 items are streamed from their URL without a download, and a null URL does
            // nothing.
            path?.let {
                Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
                    putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        ComponentName(this@WallpaperActivity, VideoWallpaperService::class.java)
                    )
                    // The path must be set before the chooser starts, because the service reads it
                    // from this class property rather than from the intent.
                    VideoWallpaperService.path = path
                    startActivity(this)
                }
            }
        } else {
            // Every other extension, including null, opens a preview with the whole item as an
            // extra.
            startActivity(Intent(this, PreviewActivity::class.java).apply {
                putExtra("wallpaper", wallpaper)
            })
        }
    }


    /**
     * Called both for an already cached GIF and from WallpaperDownloadCallback after a download.
     */
    fun setLiveWallpaper(wallUrl: String) {
        Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
            putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(this@WallpaperActivity, GifWallpaperService::class.java)
            )
            GifWallpaperService.path = wallUrl
            startActivity(this)
        }
    }


    /**
     * The progress bar and the list are always shown one at a time.
     */
    fun setLoadingVisible(visible: Boolean) {
        this.binding?.apply {
            progressBar.visibility = if (visible) View.VISIBLE else View.GONE
            recyclerView.visibility = if (visible) View.GONE else View.VISIBLE
        }
    }


    /**
     * Links a Glide download to the GIF wallpaper step, holding the progress dialog and the
     * activity that started it.
     */
    class WallpaperDownloadCallback(
        private val dialog: ProgressDialog,
        private val activity: WallpaperActivity
    ) : DownloadListener {

        override fun onDownloadFinished(path: String) {
            // The dialog is dismissed only while the activity is alive, but the wallpaper chooser
            // is launched either way.
            if (!activity.isDestroyed) dialog.dismiss()
            activity.setLiveWallpaper(path)
        }
    }


}
