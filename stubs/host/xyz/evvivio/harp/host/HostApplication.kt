// Stand-in for what a device does at application start and Robolectric does not: it creates the
// manifest's content providers (androidx.startup's, the FileProvider...) and the system's document storage
// provider (LocalDocumentsProvider). Used by the tests and the start command alike (robolectric.properties
// names it).
package xyz.evvivio.harp.host

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.provider.DocumentsContract
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class HostApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Each start of the app is a new process on a device: androidx.startup initializes anew (Robolectric
        // keeps its static singleton from one test to the next, with the first test's context in it).
        androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach { p ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(p.name) as Class<ContentProvider>).create(p)
        }
        LocalDocumentsProvider.root = File(filesDir.parentFile, "documents").apply { mkdirs() }
        val documents = ProviderInfo().apply {
            authority = LocalDocumentsProvider.AUTHORITY
            name = LocalDocumentsProvider::class.java.name
            packageName = this@HostApplication.packageName
            exported = true
            grantUriPermissions = true
            readPermission = Manifest.permission.MANAGE_DOCUMENTS
            writePermission = Manifest.permission.MANAGE_DOCUMENTS
        }
        // Known to the package manager as a documents provider, so that DocumentsContract.isDocumentUri holds
        shadowOf(packageManager).addOrUpdateProvider(documents)
        shadowOf(packageManager).addIntentFilterForProvider(
            ComponentName(packageName, documents.name), IntentFilter(DocumentsContract.PROVIDER_INTERFACE)
        )
        Robolectric.buildContentProvider(LocalDocumentsProvider::class.java).create(documents)
    }
}
