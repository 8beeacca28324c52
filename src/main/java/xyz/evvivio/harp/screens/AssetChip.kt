/*
 * Renders a pill-shaped chip that shows an asset's file-type icon and name. Its colours and
 * strikethrough come from AssetChipStyle, and it is highlighted when the profile's search query
 * appears in the asset's OCR text. AssetChip reads dataDirPath and searchQuery from
 * ProfileViewModel as Compose state, so the chip recomposes whenever either one changes. AssetIcon
 * chooses the icon from the MIME type and file extension and tints it with the label's colour. A
 * click resolves the asset's path from parentUuid and the data directory, then opens the file with
 * the system's default application, or shows a toast when either step fails.
 */
package xyz.evvivio.harp.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Regular
import compose.icons.fontawesomeicons.regular.File
import compose.icons.fontawesomeicons.regular.FileAlt
import compose.icons.fontawesomeicons.regular.FileArchive
import compose.icons.fontawesomeicons.regular.FileAudio
import compose.icons.fontawesomeicons.regular.FileCode
import compose.icons.fontawesomeicons.regular.FileImage
import compose.icons.fontawesomeicons.regular.FilePdf
import compose.icons.fontawesomeicons.regular.FileVideo

import harp.app.generated.resources.Res
import harp.app.generated.resources.data_directory_not_set_profile
import harp.app.generated.resources.unable_resolve_asset_file_path

import io.github.vinceglb.filekit.FileKit
import io.github.vinceglb.filekit.dialogs.openFileWithDefaultApplication

import org.jetbrains.compose.resources.stringResource

import xyz.evvivio.harp.data.Asset
import xyz.evvivio.harp.data.filePath
import xyz.evvivio.harp.data.toastNotify
import xyz.evvivio.harp.viewmodel.ProfileViewModel

@Composable
private fun AssetIcon(asset: Asset, tint: Color) {
    val lowerName = asset.fileName.lowercase()
    val lowerMime = asset.mimeType?.lowercase()

    // Branches are checked top to bottom and the first match wins, so "a.pdf" with MIME
    // "application/zip" gets the PDF icon. Names are lowercased first, so "Scan.JPG" still matches
    // ".jpg". The text and code branches test only the extension, never the MIME type.
    val icon = when {
        lowerMime?.contains("pdf") == true || lowerName.endsWith(".pdf") -> FontAwesomeIcons.Regular.FilePdf
        lowerMime?.startsWith("image/") == true || lowerName.endsWith(".png") || lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg") || lowerName.endsWith(".webp") -> FontAwesomeIcons.Regular.FileImage
        lowerMime?.startsWith("audio/") == true || lowerName.endsWith(".mp3") || lowerName.endsWith(".wav") -> FontAwesomeIcons.Regular.FileAudio
        lowerMime?.startsWith("video/") == true || lowerName.endsWith(".mp4") || lowerName.endsWith(".mkv") -> FontAwesomeIcons.Regular.FileVideo
        lowerMime?.contains("zip") == true || lowerName.endsWith(".zip") || lowerName.endsWith(".tar") || lowerName.endsWith(".gz") -> FontAwesomeIcons.Regular.FileArchive
        lowerName.endsWith(".md") || lowerName.endsWith(".txt") -> FontAwesomeIcons.Regular.FileAlt
        lowerName.endsWith(".json") || lowerName.endsWith(".yaml") || lowerName.endsWith(".yml") || lowerName.endsWith(".xml") -> FontAwesomeIcons.Regular.FileCode
        else -> FontAwesomeIcons.Regular.File
    }
    // The icon size takes the numeric value of titleMedium's font size as dp, so 16 sp becomes 16
    // dp. It uses this size even in compact mode, where the label uses labelMedium.
    Icon(
        imageVector = icon,
        contentDescription = null,
        modifier = Modifier.size(MaterialTheme.typography.titleMedium.fontSize.value.dp),
        tint = tint
    )
}

@Composable
fun AssetChip(
    asset: Asset,
    style: AssetChipStyle,
    parentUuid: String,
    profileViewModel: ProfileViewModel,
    compact: Boolean = false,
    maxTextChars: Int? = null,
    modifier: Modifier = Modifier,
) {
    val dataDirNotSetMsg = stringResource(Res.string.data_directory_not_set_profile)
    val assetFilePathFailMsg = stringResource(Res.string.unable_resolve_asset_file_path)

    val dataDirPath by profileViewModel.dataDirPath.collectAsState()
    val searchQuery by profileViewModel.searchQuery.collectAsState()

    // A blank query never highlights a chip, and neither does a null ocrText. Only the query is
    // trimmed, and the match ignores case, so " cat " matches the OCR text "Cat photo".
    val isOcrMatch = !searchQuery.isBlank() && (asset.ocrText?.contains(searchQuery.trim(), ignoreCase = true) == true)

    val (bgColor, textColor, textDecoration) = when (style) {
        AssetChipStyle.REGULAR -> {
            if (isOcrMatch) {
                Triple(MaterialTheme.colorScheme.tertiaryContainer, MaterialTheme.colorScheme.onTertiaryContainer, TextDecoration.None)
            } else {
                Triple(MaterialTheme.colorScheme.surfaceVariant, MaterialTheme.colorScheme.onSurfaceVariant, TextDecoration.None)
            }
        }
        AssetChipStyle.ADDITION -> {
            Triple(
                MaterialTheme.colorScheme.primary,
                MaterialTheme.colorScheme.onPrimary,
                TextDecoration.None
            )
        }
        // A deletion chip is faded and struck through, and its click handler is disabled below.
        AssetChipStyle.DELETION -> {
            Triple(
                MaterialTheme.colorScheme.surface,
                MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                TextDecoration.LineThrough
            )
        }
    }

    // The name is cut to maxTextChars characters and "..." is added, so the result is three
    // characters longer than the limit. With a limit of 8, "screenshot.png" becomes "screensh...".
    // A negative limit makes take throw.
    val displayName = if (maxTextChars != null && asset.fileName.length > maxTextChars) {
        asset.fileName.take(maxTextChars) + "..."
    } else {
        asset.fileName
    }

    Row(
        modifier = modifier
            .padding(2.dp)
            .background(bgColor, RoundedCornerShape(999.dp)) // Pill shape
            .clickable(enabled = style != AssetChipStyle.DELETION) {
                // Copying the delegated state into a local lets the null check smart-cast it. The
                // directory is read when the click happens, not when the chip is composed.
                val fromDirectory = dataDirPath
                if (fromDirectory == null) {
                    toastNotify(dataDirNotSetMsg)
                } else {
                    // filePath returns a Result. Only a success is unwrapped, so getOrThrow cannot
                    // throw here, and a failure shows the toast instead.
                    val assetFilePath = asset.filePath(parentUuid, fromDirectory)
                    if (assetFilePath.isSuccess) {
                        FileKit.openFileWithDefaultApplication(assetFilePath.getOrThrow())
                    } else {
                        toastNotify(assetFilePathFailMsg)
                    }
                }
            }
            .padding(horizontal = if (compact) 7.dp else 10.dp, vertical = if (compact) 3.dp else 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AssetIcon(asset, textColor)
        // The label stays on one line. MiddleEllipsis applies only if the name, already capped, is
        // still too wide for the chip.
        Text(
            text = displayName,
            modifier = Modifier.padding(start = 5.dp),
            color = textColor,
            fontFamily = FontFamily.Monospace,
            textDecoration = textDecoration,
            overflow = TextOverflow.MiddleEllipsis,
            softWrap = false,
            maxLines = 1,
            style = if (compact) MaterialTheme.typography.labelMedium else MaterialTheme.typography.titleMedium
        )
    }
}
