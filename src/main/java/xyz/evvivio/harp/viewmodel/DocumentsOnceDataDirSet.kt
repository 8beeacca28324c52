package xyz.evvivio.harp.viewmodel

import io.github.vinceglb.filekit.PlatformFile
import xyz.evvivio.harp.data.Document
import xyz.evvivio.harp.data.Profile

internal class DocumentsOnceDataDirSet : suspend (Profile?, PlatformFile?) -> List<Document> {
    override suspend fun invoke(
        profile: Profile?,
        file: PlatformFile?,
    ): List<Document> {
        return if (profile != null && file != null) {
            profile.documents
        } else {
            emptyList()
        }
    }
}
