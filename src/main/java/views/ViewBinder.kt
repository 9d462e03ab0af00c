/*
 * Generic findViewById that returns null if the id is absent; T comes from the caller and is not
 * checked.
 */
package views

import android.view.View

object ViewBinder {
    fun <T : View> findChildViewById(id: Int, view: View): T? = view.findViewById(id)
}
