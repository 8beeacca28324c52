/*
 * Checks that remembered profiles are stored outside any one RecentProfiles instance, and that
 * entries whose file has gone are dropped when read. Both profiles live in a directory under
 * LocalDocumentsProvider.root, which is exposed as a tree URI. Ann's info comes from
 * readProfileInfo with that tree as data directory. Bob's file comes from createFile, and his info
 * is built by hand. Every step constructs a new RecentProfiles, so each assertion reads stored
 * state rather than one object's memory.
 */
package xyz.evvivio.harp.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import io.github.vinceglb.filekit.FileKit
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.manualFileKitCoreInitialization
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import xyz.evvivio.harp.host.LocalDocumentsProvider

@RunWith(RobolectricTestRunner::class)
class RecentProfilesTest {
    @Test
    fun recentProfilesSurviveRestartAndDropMissingFiles() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Sets the package-level context before FileKit and RecentProfiles are used below.
        appContext = context
        FileKit.manualFileKitCoreInitialization(context)
        val dir = File(LocalDocumentsProvider.root, "recent").apply { mkdirs() }
        val tree = PlatformFile(LocalDocumentsProvider.treeUri(dir))

        // Opened: the file picked directly, with a data directory
        val opened = File(dir, "ann.org").apply { writeText(newProfileText("Ann", "u-a", ProfileType.CAT)) }
        // getOrThrow fails the test outright if the file can't be read as a profile, rather than
        // comparing a failure later.
        val annInfo = readProfileInfo(PlatformFile(LocalDocumentsProvider.documentUri(opened)), tree).getOrThrow()
        // Created: a file under a picked directory
        val created = createFile(tree, "bob.org")!!
        // Writes the content through java.io.File at the same path, since the provider maps the
        // tree URI onto dir.
        File(dir, "bob.org").writeText(newProfileText("Bob", "u-b", ProfileType.HUMAN))
        val bobInfo = ProfileInfo("u-b", "Bob", ProfileType.HUMAN, created)

        RecentProfiles().apply {
            rememberProfile(annInfo)
            rememberProfile(bobInfo)
        }
        // Compared as sets, so the order all() returns is not part of what is checked.
        assertEquals(setOf(annInfo, bobInfo), RecentProfiles().all().toSet())

        File(dir, "bob.org").delete()
        // Reading again after the deletion is what drops Bob: only the entry whose file still
        // exists comes back.
        assertEquals(listOf(annInfo), RecentProfiles().all())
        // The missing-file toast is posted to the main looper, so it must be idled before the
        // latest toast can be read.
        ShadowLooper.idleMainLooper()
        assertEquals(msgProfileFileMissing("u-b"), ShadowToast.getTextOfLatestToast())
        RecentProfiles().forgetProfile("u-a")
        assertEquals(emptyList<ProfileInfo>(), RecentProfiles().all())
    }
}
