package binding

import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.prisanex.motorcycleallvariant.R

/** The view binding of activity_wallpaper.xml. */
class ActivityWallpaperBinding(
    val root: View,
    val progressBar: ProgressBar,
    val recyclerView: RecyclerView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityWallpaperBinding {
            val root = inflater.inflate(R.layout.activity_wallpaper, null, false)
            return ActivityWallpaperBinding(
                root,
                root.findViewById(R.id.progressBar)!!,
                root.findViewById(R.id.recyclerView)!!
            )
        }
    }
}
