/*
 * Fetches baseUrl + packageName + ".json" on a new thread for each call.
 */
package remoteconfig

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.json.JSONObject
import java.net.URL
import kotlin.concurrent.thread

class RemoteConfigService(private val baseUrl: String) {

    fun getConfig(packageName: String): LiveData<JSONObject> = MutableLiveData<JSONObject>().apply {
        thread {
            // Any failure posts an empty JSONObject, so observers always get exactly one value.
            postValue(runCatching { JSONObject(URL("$baseUrl$packageName.json").readText()) }.getOrElse { JSONObject() })
        }
    }
}
