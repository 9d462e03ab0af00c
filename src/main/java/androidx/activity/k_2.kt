/*
 * Gives the external "gifs" folder and a URL's last path segment for file names.
 */
package androidx.activity

import android.content.Context
import android.net.Uri
import java.io.File

object k_2 {
    fun b(context: Context): File = context.getExternalFilesDir("gifs")!!

    fun a(url: String): String? = Uri.parse(url).lastPathSegment
}
