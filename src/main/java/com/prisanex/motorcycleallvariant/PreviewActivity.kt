package com.prisanex.motorcycleallvariant

import android.app.WallpaperManager
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import model.WallpaperItem

/** Shows the "wallpaper" extra's image and sets it as the home wallpaper. */
class PreviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)
        val wallpaper = intent.getSerializableExtra("wallpaper") as WallpaperItem
        val image = findViewById<ImageView>(R.id.imgPreview)!!
        Glide.with(this).load(wallpaper.url).into(image)
        findViewById<Button>(R.id.btnSetWallpaper)!!.setOnClickListener {
            val drawable = image.drawable as? BitmapDrawable ?: return@setOnClickListener
            WallpaperManager.getInstance(this)
                .setBitmap(drawable.bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
            Toast.makeText(this, R.string.wallpaper_set, Toast.LENGTH_SHORT).show()
        }
    }
}
