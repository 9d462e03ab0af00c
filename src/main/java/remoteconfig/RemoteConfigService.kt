package remoteconfig

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.json.JSONObject
import java.net.URL
import kotlin.concurrent.thread

class RemoteConfigService(private val baseUrl: String) {

    /** Fetches `<baseUrl><packageName>.json` off the main thread; a failure gives an empty document. */
    fun getConfig(packageName: String): LiveData<JSONObject> {
        val config = MutableLiveData<JSONObject>()
        thread {
            config.postValue(
                try {
                    JSONObject(URL("$baseUrl$packageName.json").readText())
                } catch (e: Exception) {
                    JSONObject()
                }
            )
        }
        return config
    }
}
