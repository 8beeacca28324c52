/*
 * Saves a journal entry after matching its attachment files to the file names its text refers to.
 * The text is parsed first. If a data directory exists, a two-level subdirectory is built from the
 * entry UUID, newly referenced pending files are copied into it, and files of original assets the
 * text no longer mentions are deleted. Assets are then rebuilt from the referenced names, and the
 * finished entry goes to onSave.
 */
package xyz.evvivio.harp.screens.journals

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.text.input.TextFieldValue
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.delete
import io.github.vinceglb.filekit.mimeType
import kotlinx.coroutines.CoroutineScope
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import xyz.evvivio.harp.data.Asset
import xyz.evvivio.harp.data.JournalEntry
import xyz.evvivio.harp.data.attachmentFileNamesFromText
import xyz.evvivio.harp.data.bodyTextToChunks
import xyz.evvivio.harp.data.copyToDir
import xyz.evvivio.harp.data.createDir
import xyz.evvivio.harp.data.filePath
import xyz.evvivio.harp.data.toastNotify

// Syncs attachment files with the entry text and hands the built entry to onSave
internal class SyncAttachmentsAndSave(
  private val textField: MutableState<TextFieldValue>,
  private val originalAssets: List<Asset>,
  private val noDataDirectoryForAttachments: String,
  private val pendingAddedFiles: SnapshotStateMap<String, PlatformFile>,
  private val onSave: (JournalEntry) -> Unit,
  private val dataDir: State<PlatformFile?>,
  private val entryUuid: MutableState<String>,
  private val unableCreateSubdirectoryData: String,
  private val unableCopyAttachmentFile: String,
  private val originalByName: Map<String, Asset>,
  private val entryDate: MutableState<LocalDate>,
  private val entryTime: MutableState<LocalTime>,
  private val unableParseOrgText: String
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // If parsing fails, a toast is shown and the method returns before any file is created, copied
    // or deleted.
    val newChunks = textField.value.text
      .bodyTextToChunks()
      .getOrElse {
        toastNotify(unableParseOrgText)
        return
      }
    val newFileNames = textField.value.text.attachmentFileNamesFromText()
    val originalFileNames = originalAssets.map { originalAsset -> originalAsset.fileName }.toSet()

    // Handle file attachment ops
    val entryDataDirInHarpDir = dataDir.value
    if (entryDataDirInHarpDir != null) {
      // Create subdirectory if possible
      val entryDataDir = entryDataDirInHarpDir.createDir(entryUuid.value.take(2))
      if (entryDataDir == null) {
        toastNotify(unableCreateSubdirectoryData)
        return
      }

      val finalEntryDataDir = entryDataDir.createDir(entryUuid.value.drop(2))
      if (finalEntryDataDir == null) {
        toastNotify(unableCreateSubdirectoryData)
        return
      }

      // Copy files that are newly added in this entry
      pendingAddedFiles.forEach { (fileName, file) ->
        if (newFileNames.contains(fileName) && !originalFileNames.contains(fileName)) {
          // A file is copied only if the text names it and no original asset has that name. A
          // failed copy returns without saving, and files copied earlier stay in place.
          val newFile = file.copyToDir(finalEntryDataDir)
          if (newFile == null) {
            toastNotify(unableCopyAttachmentFile)
            return
          }
        }
      }

      // Delete files that were removed in this entry
      originalAssets.filter { originalAsset ->
        !newFileNames.toSet().contains(originalAsset.fileName)
      }.forEach { deletedAsset ->
        deletedAsset
          .filePath(parentUuid = entryUuid.value, dataDir = dataDir.value!!)
          .onSuccess { path ->
            path.delete(false)
          }
      }
    } else {
      // Without a data directory, any old or new attachment blocks the save, because no files can
      // be copied or deleted.
      if (newFileNames.isNotEmpty() || originalAssets.isNotEmpty()) {
        toastNotify(noDataDirectoryForAttachments)
        return
      }
    }


    // Assets are built in the order the text gives its attachment names. The MIME type comes from
    // the original asset, or else from the pending file, and OCR text is kept only for original
    // assets.
    val newAssets = newFileNames.map { fileName ->
      val originalAsset = originalByName[fileName]

      Asset(
        fileName = fileName,
        mimeType = originalAsset?.mimeType ?: pendingAddedFiles[fileName]?.mimeType()?.toString(),
        ocrText = originalAsset?.ocrText
      )
    }

    // Seconds are left out of the timestamp. The ATTACH tag is set only when assets exist, metric
    // values are empty, and isPrivate is always false.
    onSave(
      JournalEntry(
        datetime = LocalDateTime(
          entryDate.value.year,
          entryDate.value.monthNumber,
          entryDate.value.dayOfMonth,
          entryTime.value.hour,
          entryTime.value.minute,
        ),
        uuid = entryUuid.value,
        tags = if (newAssets.isNotEmpty()) listOf("ATTACH") else listOf(),
        metricValues = listOf(),
        body = newChunks,
        assets = newAssets,
        isPrivate = false
      )
    )
  }
}
