package androidx.activity

import android.content.Context
import android.net.Uri
import java.io.File

object k_2 {
    /** The folder for downloaded GIFs, under the app's own external files folder. */
    fun b(context: Context): File = context.getExternalFilesDir("gifs")!!

    /** The file name: the url's last path segment. */
    fun a(url: String): String? = Uri.parse(url).lastPathSegment
}
