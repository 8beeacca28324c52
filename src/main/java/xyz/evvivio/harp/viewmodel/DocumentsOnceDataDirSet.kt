/*
 * Returns the profile's document list only when both a profile and a data directory are given,
 * else an empty list.
 */
package xyz.evvivio.harp.viewmodel

import io.github.vinceglb.filekit.PlatformFile
import xyz.evvivio.harp.data.Document
import xyz.evvivio.harp.data.Profile

internal class DocumentsOnceDataDirSet : suspend (Profile?, PlatformFile?) -> List<Document> {
    override suspend fun invoke(
        profile: Profile?,
        dataDirPath: PlatformFile?,
    ): List<Document> {
        // The directory's value is never read; it only gates the result.
        return if (profile != null && dataDirPath != null) {
            profile.documents
        } else {
            emptyList()
        }
    }
}
