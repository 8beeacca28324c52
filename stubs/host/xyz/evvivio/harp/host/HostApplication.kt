// Stand-in for what a device does at application start and Robolectric does not: it creates the
// manifest's content providers (androidx.startup's, the FileProvider...). Used by the tests and the
// start command alike (robolectric.properties names it).
package xyz.evvivio.harp.host

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric

class HostApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach { p ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(p.name) as Class<ContentProvider>).create(p)
        }
    }
}
