package xyz.evvivio.harp.data

import io.github.vinceglb.filekit.PlatformFile

data class ProfileInfo(
    val uuid: String,
    val name: String,
    val type: ProfileType = ProfileType.HUMAN,
    val profileFile: FileUnderDir,
    val dataDir: PlatformFile?
)
