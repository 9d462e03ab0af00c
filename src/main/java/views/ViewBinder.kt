package views

import android.view.View

object ViewBinder {
    /** The view with that id under [view], or null. */
    fun <T : View> findChildViewById(id: Int, view: View): T? = view.findViewById(id)
}
