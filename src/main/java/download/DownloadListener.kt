/*
 * Callback that receives the local path of a finished download, as ImageRequestListener calls it.
 */
package download

interface DownloadListener {
    fun onDownloadFinished(path: String)
}
