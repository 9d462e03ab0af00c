/*
 * Starts Koin once per process with single RemoteConfigService (base URL from remote_config_url)
 * and AdsManager instances; starting it again before stopKoin throws.
 */
package com.prisanex.motorcycleallvariant

import advertising.AdsManager
import android.app.Application
import org.koin.core.context.startKoin
import org.koin.dsl.module
import remoteconfig.RemoteConfigService

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            modules(module {
                single { RemoteConfigService(getString(R.string.remote_config_url)) }
                single { AdsManager() }
            })
        }
    }
}
