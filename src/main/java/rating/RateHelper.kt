/*
 * Dialogs and links: a rate prompt, a notice and a VIEW intent for a URL.
 */
package rating

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.prisanex.motorcycleallvariant.R
import ui.ActionCallback

object RateHelper {

    fun showRateDialog(activity: Activity, context: Context, callback: ActionCallback?) {
        // The positive button runs the callback if one is given, else opens this package's store
        // page; onAction returns Unit, so the elvis branch runs only when the callback is null.
        AlertDialog.Builder(activity)
            .setMessage(R.string.rate_message)
            .setPositiveButton(R.string.rate) { _, _ ->
                callback?.onAction()
                    ?: openUrl(context, "https://play.google.com/store/apps/details?id=${context.packageName}")
            }
            .setNegativeButton(R.string.later, null)
            .show()
    }

    fun showNotice(activity: Activity, context: Context, text: String, flag: Boolean) {
        // A false flag makes the notice non-cancelable, so back presses and outside taps leave it
        // open until OK is pressed.
        AlertDialog.Builder(activity).setMessage(text).setCancelable(flag)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    fun openUrl(context: Context, url: String) {
        // With no app to handle the URL, startActivity throws ActivityNotFoundException.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
