/*
 * Glide target for a downloaded file: copies it into the "gifs" folder under the URL's last
 * segment, stores the path in the shared ref, then tells the listener.
 */
package loader

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.activity.k_2
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import download.DownloadListener
import java.io.File
import kotlin.jvm.internal.Ref

class ImageRequestListener(
    private val listener: DownloadListener,
    private val ref: Ref.ObjectRef<Any>,
    private val context: Context,
    private val url: String
) : CustomTarget<File>() {

    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        // Overwrites any earlier copy; a URL with no path segment throws.
        val path = resource.copyTo(File(k_2.b(context), k_2.a(url)!!), true).path
        ref.element = path
        listener.onDownloadFinished(path)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
