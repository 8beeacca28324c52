/*
 * Hosts the Compose app and turns share intents into pending files. On create and on each new
 * intent, it gathers stream URIs from the extras and the clip data and removes duplicates. It then
 * tries to keep read permission on each URI and hands the list to the shared-files inbox. The app
 * context is set before the first intent is handled and before the UI starts.
 */
package xyz.evvivio.harp

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent

import io.github.vinceglb.filekit.PlatformFile

import xyz.evvivio.harp.data.SharedFilesInbox
import xyz.evvivio.harp.data.appContext

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Assigned before the intent is handled and content is set, so code that reads appContext
        // afterwards finds it set.
        appContext = applicationContext
        handleShareIntent(intent)
        setContent {
            HarpApp()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent in step with the latest share.
        this.intent = intent
        handleShareIntent(intent)
    }

    private fun handleShareIntent(intent: Intent?) {
        if (intent == null) {
            return
        }

        val uris = mutableListOf<Uri>()

        when (intent.action) {
            Intent.ACTION_SEND -> {
                // One share may carry its file in EXTRA_STREAM, in clip data, or both; the
                // duplicates this creates are removed below.
                getExtraUri(intent, Intent.EXTRA_STREAM)?.let(uris::add)
                intent.clipData?.let { clipData ->
                    repeat(clipData.itemCount) { index ->
                        clipData.getItemAt(index)?.uri?.let(uris::add)
                    }
                }
            }

            Intent.ACTION_SEND_MULTIPLE -> {
                getExtraUriList(intent, Intent.EXTRA_STREAM)?.let(uris::addAll)
                intent.clipData?.let { clipData ->
                    repeat(clipData.itemCount) { index ->
                        clipData.getItemAt(index)?.uri?.let(uris::add)
                    }
                }
            }
        }

        // Actions other than the two send actions, or sends with no URI, leave the inbox
        // untouched.
        if (uris.isNotEmpty()) {
            val uniqueUris = uris.distinct()
            uniqueUris.forEach { uri ->
                runCatching {
                    contentResolver.takePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                }
            }
            SharedFilesInbox.setPending(uniqueUris.map { PlatformFile(it) })
        }
    }

    @Suppress("DEPRECATION")
    private fun getExtraUri(intent: Intent, key: String): Uri? {
        // On API 33 and later, the typed overload is used. Older levels fall back to the
        // deprecated untyped call, hence the suppression.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(key, Uri::class.java)
        } else {
            intent.getParcelableExtra<Uri>(key)
        }
    }

    @Suppress("DEPRECATION")
    private fun getExtraUriList(intent: Intent, key: String): ArrayList<Uri>? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra(key, Uri::class.java)
        } else {
            intent.getParcelableArrayListExtra<Uri>(key)
        }
    }

}
