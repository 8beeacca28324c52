package xyz.evvivio.harp.data

import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.bookmarkData
import io.github.vinceglb.filekit.fromBookmarkData
import io.github.vinceglb.filekit.readString

import kotlin.io.encoding.Base64

import xyz.evvivio.orgmode.lexer.OrgLexer
import xyz.evvivio.orgmode.parse

data class ProfileInfo(
    val uuid: String,
    val name: String,
    val type: ProfileType = ProfileType.HUMAN,
    val profileFile: FileUnderDir,
    val dataDir: PlatformFile? = null,
)

suspend fun readProfileInfo(profileFile: PlatformFile, dataDir: PlatformFile?): Result<ProfileInfo> {
    val fileContent = profileFile.readString()

    return try {
        val doc = parse(OrgLexer(fileContent).tokenize()) ?: return Result.failure(Exception("Unable to parse profileFile Org file"))
        val info = fromOrgDocument(doc).getOrThrow()

        Result.success(
            ProfileInfo(
                uuid = info.uuid,
                name = info.name,
                type = info.type,
                profileFile = FileUnderDir.Direct(profileFile),
                dataDir = dataDir
            )
        )
    } catch (e: Exception) {
        Result.failure(e)
    }
}

suspend fun ProfileInfo.toPersistable(): PersistedProfileInfo {
    return PersistedProfileInfo(
        uuid = uuid,
        name = name,
        type = type,
        profileFileBookmarkData = profileFile.toPersistable(),
        dataDirBookmarkData = dataDir?.let { Base64.encode(it.bookmarkData().bytes) }
    )
}

fun PersistedProfileInfo.toRuntime(): Result<ProfileInfo> = try {
    val profileFile = profileFileBookmarkData.toRuntime().getOrThrow()

    Result.success(
        ProfileInfo(
            uuid = uuid,
            name = name,
            type = type,
            profileFile = profileFile,
            dataDir = dataDirBookmarkData?.let { PlatformFile.fromBookmarkData(Base64.decode(it)) }
        )
    )
} catch (e: Exception) {
    Result.failure(e)
}
