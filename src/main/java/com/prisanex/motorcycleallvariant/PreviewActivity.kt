/*
 * Shows the WallpaperItem passed as the "wallpaper" extra with Glide, and sets it as the wallpaper
 * when the button is pressed.
 */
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

class PreviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)
        val image = findViewById<ImageView>(R.id.imgPreview)!!
        Glide.with(this).load((intent.getSerializableExtra("wallpaper") as WallpaperItem).url).into(image)
        findViewById<Button>(R.id.btnSetWallpaper)!!.setOnClickListener {
            // Acts only once Glide has put a bitmap into the view; a press before loading ends, or
            // with a non-bitmap drawable, does nothing.
            val bitmap = (image.drawable as? BitmapDrawable ?: return@setOnClickListener).bitmap
            // A null crop hint uses the whole image, and FLAG_SYSTEM targets the home screen only.
            WallpaperManager.getInstance(this).setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
            Toast.makeText(this, R.string.wallpaper_set, Toast.LENGTH_SHORT).show()
        }
    }
}
