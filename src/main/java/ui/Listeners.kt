/*
 * Small dialog button listeners, plus the callback RateHelper accepts.
 */
package ui

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.content.DialogInterface
import config.AppConfig
import rating.RateHelper

interface ActionCallback {
    fun onAction()
}

class ClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        var context = (dialog as Dialog).context
        // Dialogs hold the activity behind ContextWrapper layers; unwrapping finds it, and a chain
        // with no Activity ends in a ClassCastException.
        while (context !is Activity) context = (context as ContextWrapper).baseContext
        context.finish()
    }
}

class CancelListener : DialogInterface.OnClickListener {
    /**
     * Unlike dismiss, cancel also fires any OnCancelListener.
     */
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.cancel()
}

class NoopListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {}
}

class DialogListener(private val activity: Activity, private val config: AppConfig?) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Does nothing without a config or a privacy URL.
        config?.privacyUrl?.let { RateHelper.openUrl(activity, it) }
    }
}
