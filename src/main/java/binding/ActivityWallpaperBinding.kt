/*
 * Wraps the inflated activity_wallpaper layout and finds its progress bar and list once, so a
 * missing id throws when the binding is built.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.prisanex.motorcycleallvariant.R

class ActivityWallpaperBinding(val root: View) {
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)!!
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)!!

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityWallpaperBinding(inflater.inflate(R.layout.activity_wallpaper, null, false))
    }
}
