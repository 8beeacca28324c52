/*
 * Turns a profile's journals and documents into either an org-mode text file or a zip archive that
 * holds an index.html page plus the attachment files it links to. exportToFile is the entry point.
 * For HTML it writes exportHTML's page first, then copies each journal entry's body-referenced
 * attachments and each document's assets. Both the archive paths and the page's links come from
 * assetRoot, so links resolve inside the unpacked archive. renderOrgBody and renderOrgInline turn
 * org chunks into HTML content, and assetKind picks how each document asset is shown.
 */
package xyz.evvivio.harp.data

import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.writeString
import kotlin.time.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.format
import kotlinx.datetime.format.MonthNames
import kotlinx.datetime.format.char
import kotlinx.html.FlowOrPhrasingContent
import kotlinx.html.a
import kotlinx.html.article
import kotlinx.html.audio
import kotlinx.html.body
import kotlinx.html.br
import kotlinx.html.div
import kotlinx.html.embed
import kotlinx.html.h1
import kotlinx.html.h3
import kotlinx.html.h4
import kotlinx.html.head
import kotlinx.html.html
import kotlinx.html.img
import kotlinx.html.main
import kotlinx.html.meta
import kotlinx.html.p
import kotlinx.html.style
import kotlinx.html.time
import kotlinx.html.title
import kotlinx.html.unsafe
import kotlinx.html.video
import kotlinx.html.stream.createHTML
import xyz.evvivio.orgmode.OrgChunk
import xyz.evvivio.orgmode.OrgInlineElem

// Style sheet embedded in the exported index.html
private val exportHTMLStyle = """
    body { font-family: sans-serif; margin: 0; background: #f6f6f6; color: #222; }
    main { max-width: 48rem; margin: 0 auto; padding: 1rem; }
    h4 { font-weight: normal; color: #666; }
    article { background: #fff; border-radius: 6px; margin: 1rem 0; padding: 0.75rem 1rem; }
    article h3 { margin: 0 0 0.25rem 0; }
    time { display: block; font-size: 0.85rem; color: #777; }
    .content { margin: 0.5rem 0; white-space: pre-wrap; }
    img, video, audio { display: block; max-width: 100%; margin: 0.5rem 0; }
""".trimIndent()

/**
 * Prints day, abbreviated English month name, a comma, year, then hour:minute from the
 * LocalDateTime, with no seconds or time zone shown.
 */
private val htmlDateFormatter = LocalDateTime.Format {
    dayOfMonth()
    char(' ')
    monthName(MonthNames.ENGLISH_ABBREVIATED)
    char(',')
    char(' ')
    year()
    char(' ')
    hour()
    char(':')
    minute()
}

/**
 * Checks in a fixed order (image, pdf, video, audio) and returns the first match, so a file named
 * clip.mp4 with mime type image/png counts as "image". The extension is the lowercased text after
 * the last dot, so "scan.PDF" with a null mime type gives "pdf". A name with no dot gives an empty
 * extension, which falls through to "file" unless the mime type matches.
 */
private fun assetKind(asset: Asset): String {
    val extension = asset.fileName
        .substringAfterLast('.', "")
        .lowercase()
    return when {
        asset.mimeType?.startsWith("image/") == true || extension in setOf("png", "jpg", "jpeg", "gif", "webp", "bmp") -> "image"
        asset.mimeType == "application/pdf" || extension == "pdf" -> "pdf"
        asset.mimeType?.startsWith("video/") == true || extension in setOf("mp4", "webm", "mov", "mkv") -> "video"
        asset.mimeType?.startsWith("audio/") == true || extension in setOf("mp3", "wav", "ogg", "m4a", "aac") -> "audio"
        else -> "file"
    }
}

// Relative path inside the export archive where a parent's attachments live.
private fun assetRoot(parentUuid: String): String {
    // Splits the uuid after two characters, so "abcdef12" gives "data/ab/cdef12/". A one-character
    // uuid "a" gives "data/a//".
    return "data/${parentUuid.take(2)}/${parentUuid.drop(2)}/"
}

/**
 * Only links whose type is "attachment" (any letter case) and whose trimmed target is not blank
 * become download links. This also needs a non-null parent uuid. Every other element, including
 * other links, is written as the plain concatenated text of its tokens.
 */
private fun FlowOrPhrasingContent.renderOrgInline(item: OrgInlineElem, attachmentParentUuid: String?) {
    if (item is OrgInlineElem.Link && attachmentParentUuid != null) {
        val attachmentName = item.target
            .trim()
            .takeIf { it.isNotBlank() && item.type?.lowercase() == "attachment" }
        if (attachmentName != null) {
            // The href is the same archive-relative path exportToFile uses when it writes the
            // entry's attachments.
            a(assetRoot(attachmentParentUuid) + attachmentName) {
                attributes["download"] = attachmentName
                +attachmentName
            }
            return
        }
    }

    +item.tokens.joinToString("") { it.text }
}

/**
 * Puts a br between chunks but not before the first one, so a single-chunk body has no line
 * breaks. Paragraph items go through renderOrgInline. Any other chunk is flattened by chunksToText
 * and trimmed.
 */
private fun FlowOrPhrasingContent.renderOrgBody(body: List<OrgChunk>, attachmentParentUuid: String?) {
    body.forEachIndexed { index, chunk ->
        if (index > 0) br()

        when (chunk) {
            is OrgChunk.OrgParagraph -> {
                chunk.items.forEach { item ->
                    renderOrgInline(item, attachmentParentUuid)
                }
            }

            else -> {
                // Non-paragraph chunks are rendered as plain text.
                +chunksToText(listOf(chunk)).trim()
            }
        }
    }
}

/**
 * Export profile data to [output] in the given [format]. HTML exports are
 * written as a zip archive that also carries the attachments from [dataDir].
 */
suspend fun exportToFile(
    profile: Profile,
    dataDir: PlatformFile?,
    description: String?,
    output: PlatformFile,
    format: ExportFormat = ExportFormat.HTML
): Result<Unit> {
    // Any exception becomes Result.failure, including a missing dataDir, an asset path whose
    // getOrThrow fails, or an unsupported format. Without this, those errors would reach the
    // caller as thrown exceptions.
    return runCatching {
        when (format) {
            ExportFormat.HTML -> {
                requireNotNull(dataDir) { "Data directory is required for HTML export" }

                // index.html is put before any attachment, and finish is called only after every
                // entry and document has been walked. An exception on the way skips the finish
                // call.
                val writer = ZipFileWriter(output)
                writer.put("index.html", exportHTML(profile, description).encodeToByteArray())

                // Journals
                profile.journals.forEach { journal ->
                    journal.entries.forEach { entry ->
                        val parentRoot = assetRoot(entry.uuid)
                        // Journal entries contribute only the attachments that
                        // attachmentAssetsFromBody finds in their body. Each file lands under the
                        // entry's own assetRoot.
                        attachmentAssetsFromBody(entry.body).forEach { asset ->
                            val assetFile = asset.filePath(entry.uuid, dataDir).getOrThrow()
                            writer.putFile("$parentRoot${asset.fileName}", assetFile)
                        }
                    }
                }

                // Documents
                profile.documents.forEach { doc ->
                    val parentRoot = assetRoot(doc.uuid)

                    // Documents contribute every listed asset, keyed by the document uuid. An
                    // asset whose file path cannot be resolved aborts the whole export.
                    doc.assets.forEach { asset ->
                        val assetFile = asset.filePath(doc.uuid, dataDir).getOrThrow()
                        writer.putFile("$parentRoot${asset.fileName}", assetFile)
                    }
                }

                writer.finish()
            }
            // Writes the org text directly to output with no archive. dataDir is not used here and
            // may be null.
            ExportFormat.TEXT -> {
                output.writeString(exportText(profile, description))
            }
            else -> throw Exception("Only HTML and TEXT export are supported for now")
        }


        // This inner success is what getOrElse returns when nothing threw.
        Result.success(Unit)
    }.getOrElse { e ->
        Result.failure(e)
    }
}

/**
 * Create an org-mode string for the profile data.
 */
fun exportText(profile: Profile, description: String? = null): String {
    // Journals with no entries are left out, but every document is kept.
    val journalStrings = profile
        .journals
        .filter { it.entries.isNotEmpty() }
        .joinToString("\n\n") { journal -> formatString(journal) }

    val docsStrings = profile
        .documents
        .joinToString("\n\n") { doc -> formatString(doc) }

    // A null or blank description yields an empty string, which leaves an empty line under the
    // title.
    val descriptionLine = description
        ?.takeIf { it.isNotBlank() }
        ?.let { "#+DESCRIPTION: $it\n" }
        ?: ""

    // trimMargin removes the leading indentation up to and including each "|", so the property
    // drawer starts the output.
    return """
        |:PROPERTIES:
        |:ID: ${profile.uuid}
        |:HARP_TYPE: ${profile.type.name.lowercase()}
        |:END:
        |#+TITLE: ${profile.name}
        |$descriptionLine
        |* Journals
        |$journalStrings
        |
        |* Documents
        |$docsStrings
    """.trimMargin()
}

@Suppress("lineLength")
fun exportHTML(profile: Profile, description: String? = null): String {
    // Journal entries and documents are wrapped in TimelineItem so one list can hold both. They
    // are then sorted newest first by their datetime.
    val entries = profile
        .journals
        .flatMap { it.entries }
        .map { TimelineItem.Entry(it) } + profile
        .documents
        .map { TimelineItem.Doc(it) }
    val sortedEntries = entries.sortedByDescending { it.datetime }
    // The footer time is the moment of export in the system's default time zone, not a time stored
    // in the profile.
    val exportedAt = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())

    return createHTML().html {
        head {
            meta { charset = "utf-8" }
            meta {
                name = "viewport"
                content = "width=device-width, initial-scale=1"
            }
            title { +"${profile.name} | Harp Export" }
            style {
                // The fixed style sheet goes in unescaped through unsafe. Profile text added with
                // the unary plus is escaped by kotlinx.html.
                unsafe {
                    +exportHTMLStyle
                }
            }
        }
        body {
            main {
                h1 {
                    +profile.name
                }

                val shownDescription = description?.takeIf { it.isNotBlank() }
                if (shownDescription != null) {
                    p {
                        style = "margin-top: 0.25rem; margin-bottom: 1rem; color: #555;"
                        +shownDescription
                    }
                }

                h4 {
                    +"Exported via "
                    a(href = "https://docs.app-author.example/harp") { +"Harp app" }
                    +" on ${exportedAt.format(htmlDateFormatter)}"
                }

                // Each item becomes an article. Entries show only a time and their body. Documents
                // also show their name, their annotation (an empty list when null) and their
                // assets.
                sortedEntries.forEach { item ->
                    article {
                        when (item) {
                            is TimelineItem.Entry -> {
                                time { +item.entry.datetime.format(htmlDateFormatter) }
                                div(classes = "content") {
                                    renderOrgBody(item.entry.body, item.entry.uuid)
                                }
                            }
                            is TimelineItem.Doc -> {
                                h3 { +item.doc.name }
                                time { +item.doc.datetime.format(htmlDateFormatter) }
                                div(classes = "content") {
                                    renderOrgBody(item.doc.annotation ?: emptyList(), item.doc.uuid)
                                }

                                val assetParentRoot = assetRoot(item.doc.uuid)

                                item.doc.assets.forEach { asset ->
                                    val assetPath = "$assetParentRoot${asset.fileName}"
                                    // The kind decides the element: image to img, pdf to an embed
                                    // 480 pixels tall, audio and video to players with controls.
                                    // Anything else becomes a download link. All of them point at
                                    // the same relative paths the archive uses.
                                    when (assetKind(asset)) {
                                        "image" -> img { src = assetPath }
                                        "pdf" -> embed {
                                            src = assetPath
                                            type = "application/pdf"
                                            attributes["width"] = "100%"
                                            attributes["height"] = "480"
                                        }
                                        "audio" -> audio {
                                            controls = true
                                            src = assetPath
                                        }
                                        "video" -> video {
                                            controls = true
                                            src = assetPath
                                        }
                                        else -> p {
                                            a(href = assetPath) {
                                                attributes["download"] = asset.fileName
                                                +asset.fileName
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
