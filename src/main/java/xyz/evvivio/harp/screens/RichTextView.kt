package xyz.evvivio.harp.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.AssistChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import xyz.evvivio.harp.data.Asset
import xyz.evvivio.harp.data.chunksToText
import xyz.evvivio.harp.viewmodel.ProfileViewModel
import xyz.evvivio.orgmode.OrgChunk
import xyz.evvivio.orgmode.OrgInlineElem

/**
 * Build an [AnnotatedString] from [text] with all occurrences of [query] (case-insensitive)
 * highlighted using [highlightStyle].  Returns a plain AnnotatedString when [query] is blank or
 * not found.
 */
fun buildHighlightedString(
    text: String,
    query: String,
    highlightStyle: SpanStyle,
): AnnotatedString {
    // A blank query returns early. This also keeps the loop below from running forever, because
    // indexOf with an empty query returns pos and pos would never advance.
    if (query.isBlank() || !text.contains(query, ignoreCase = true)) {
        return AnnotatedString(text)
    }
    return buildAnnotatedString {
        var pos = 0
        while (pos < text.length) {
            // Searched in the text itself, so that the positions hold in it
            val idx = text.indexOf(query, pos, ignoreCase = true)
            if (idx == -1) {
                append(text.substring(pos))
                break
            }
            // This is skipped when the match starts exactly at pos, so no empty segment is added.
            if (idx > pos) append(text.substring(pos, idx))
            // The matched slice is taken from text, not query, so the original casing is kept. For
            // example, "Hello hello" with query "HELLO" highlights "Hello" and "hello".
            withStyle(highlightStyle) { append(text.substring(idx, idx + query.length)) }
            // The search resumes after the match, so matches never overlap. For example, "aaa"
            // with query "aa" highlights the first two characters and leaves the last "a" plain.
            pos = idx + query.length
        }
    }
}

/**
 * A [Text] composable that highlights all occurrences of [searchQuery] with [highlightColor].
 */
@Composable
fun HighlightedText(
    text: String,
    searchQuery: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    highlightColor: Color = MaterialTheme.colorScheme.tertiary.copy(alpha = 0.3f),
) {
    val annotated = remember(text, searchQuery) {
        buildHighlightedString(text, searchQuery, SpanStyle(background = highlightColor))
    }
    Text(text = annotated, modifier = modifier, style = style)
}

/**
 * Renders a full paragraph as a single [Text] composable with inline interactive widgets.
 *
 * Inline chips (`#hashtag`, `#metric`, attachment links) are embedded as [InlineTextContent]
 * placeholders so the layout engine handles text wrapping around them naturally.
 * Plain text tokens are collected into a single [AnnotatedString], optionally highlighted
 * when [searchQuery] is non-blank.
 *
 * Only [OrgInlineElem.HashTag], [OrgInlineElem.HashMetric], and [OrgInlineElem.Link] use
 * inline content placeholders. All other elements are appended as plain text tokens to
 * preserve compact inline rendering.
 */
@Composable
private fun ParagraphView(
    paragraph: OrgChunk.OrgParagraph,
    profileViewModel: ProfileViewModel,
    attachmentParentUuid: String? = null,
    attachmentAssets: List<Asset> = emptyList(),
    searchQuery: String = "",
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    val highlightColor = MaterialTheme.colorScheme.tertiary.copy(alpha = 0.3f)

    // Build inline content map keyed by index: one entry per widget element
    val inlineContent = remember(attachmentParentUuid, paragraph, density, attachmentAssets) {
        // Keys are built from the element's position in paragraph.items. fullText uses the same
        // "tag_", "metric_" and "attach_" ids, so the two must use the same prefixes and indexing.
        buildMap<String, InlineTextContent> {
            paragraph.items.forEachIndexed { index, elem ->
                when (elem) {
                    is OrgInlineElem.HashTag -> {
                        val tagText = "#${elem.text}"
                        val labelWidth = textMeasurer.measure(tagText).size.width
                        // The measured pixel width is converted to dp, 40dp is added for the
                        // chip's padding, and the result is converted to sp, which Placeholder
                        // requires. The density conversion divides by fontScale, so the on-screen
                        // width stays in dp. For example, 100px at density 2 gives 50dp + 40dp =
                        // 90dp.
                        val labelWidthSp = density.run { (labelWidth.toDp() + 40.dp).toSp() }
                        put("tag_$index", InlineTextContent(
                            Placeholder(
                                width = labelWidthSp,
                                height = 24.sp,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
                            ),
                        ) {
                            AssistChip(
                                onClick = {
                                    profileViewModel.clearTagSelection()
                                    profileViewModel.selectTag(elem.text)
                                },
                                label = { Text(text = tagText, maxLines = 1) },
                                modifier = Modifier.height(24.dp),
                            )
                        })
                    }
                    is OrgInlineElem.HashMetric -> {
                        val metricText = "${elem.metric} = ${elem.value}"
                        val labelWidth = textMeasurer.measure(metricText).size.width
                        // The metric chip gets 56dp of extra room instead of the tag chip's 40dp.
                        val labelWidthSp = density.run { (labelWidth.toDp() + 56.dp).toSp() }
                        put("metric_$index", InlineTextContent(
                            Placeholder(
                                width = labelWidthSp,
                                height = 24.sp,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
                            ),
                        ) {
                            MetricValueChip(metricId = elem.metric, value = elem.value)
                        })
                    }
                    is OrgInlineElem.Link -> {
                        if (attachmentParentUuid != null && elem.type?.lowercase() == "attachment") {
                            val target = elem.target.trim()
                            if (target.isNotBlank()) {
                                val attachment =
                                    attachmentAssets.find { it.fileName == target } ?: Asset(target, null, null)
                                val chipWidth = textMeasurer.measure(target).size.width
                                val chipWidthSp =
                                    density.run { (chipWidth.toDp() + 34.dp).coerceAtMost(180.dp).toSp() }
                                put("attach_$index", InlineTextContent(
                                    Placeholder(
                                        width = chipWidthSp,
                                        height = 30.sp,
                                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
                                    ),
                                ) {
                                    AssetChip(
                                        asset = attachment,
                                        style = AssetChipStyle.REGULAR,
                                        parentUuid = attachmentParentUuid,
                                        profileViewModel = profileViewModel,
                                        true,
                                        22,
                                    )
                                })
                            }
                        }
                    }
                    // Other elements have no inline widget and are rendered as plain text tokens
                    else -> {}
                }
            }
        }
    }

    val fullText = remember(paragraph, searchQuery) {
        buildAnnotatedString {
            paragraph.items.forEachIndexed { index, elem ->
                when {
                    elem is OrgInlineElem.HashTag ->
                        appendInlineContent("tag_$index", " ")
                    elem is OrgInlineElem.HashMetric ->
                        appendInlineContent("metric_$index", " ")
                    elem is OrgInlineElem.Link &&
                        attachmentParentUuid != null &&
                        elem.type?.lowercase() == "attachment" ->
                        appendInlineContent("attach_$index", " ")
                    else -> {
                        // Elements without a widget are flattened to the concatenated text of
                        // their tokens.
                        val raw = elem.tokens.joinToString("") { it.text }
                        if (searchQuery.isNotBlank()) {
                            // Highlighting runs per element, so a match is found only within one
                            // element's text, never across two elements.
                            append(buildHighlightedString(raw, searchQuery, SpanStyle(background = highlightColor)))
                        } else {
                            append(raw)
                        }
                    }
                }
            }
        }
    }

    Text(
        text = fullText,
        modifier = modifier,
        inlineContent = inlineContent,
    )
}

/**
 * Renders a single org chunk (paragraph, heading, block, etc.).
 * Paragraphs delegate to [ParagraphView]; all other chunk types use plain text.
 */
@Composable
private fun ChunkView(
    chunk: OrgChunk,
    profileViewModel: ProfileViewModel,
    attachmentParentUuid: String? = null,
    attachmentAssets: List<Asset> = emptyList(),
    searchQuery: String = "",
    modifier: Modifier = Modifier,
) {
    if (chunk is OrgChunk.OrgParagraph) {
        ParagraphView(chunk, profileViewModel, attachmentParentUuid, attachmentAssets, searchQuery, modifier)
    } else {
        // The text is trimmed so leading and trailing whitespace or newlines from the chunk add no
        // blank space.
        val plain = chunksToText(listOf(chunk)).trim()
        if (searchQuery.isNotBlank()) {
            HighlightedText(
                text = plain,
                searchQuery = searchQuery,
                style = MaterialTheme.typography.bodyLarge,
            )
        } else {
            Text(
                text = plain,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}

/**
 * Renders org-mode body chunks as a column of inline-aware rich text paragraphs.
 *
 * Each paragraph is rendered as a single [Text] composable ([ParagraphView]) with
 * inline interactive widgets flowing naturally with text.
 *
 * @param body List of parsed org chunks to render.
 * @param profileViewModel ViewModel used for tag selection, attachment chips and the search query.
 * @param attachmentParentUuid UUID of the parent heading, required to render attachment chips.
 * @param attachmentAssets Attachment asset list for the parent heading, used to resolve attachment chips.
 * @param modifier Modifier passed to the root Column.
 */
@Composable
fun RichTextView(
    body: List<OrgChunk>,
    profileViewModel: ProfileViewModel,
    attachmentParentUuid: String? = null,
    attachmentAssets: List<Asset> = emptyList(),
    modifier: Modifier = Modifier,
) {
    // The query is collected once here and passed to every chunk, so each new value recomposes all
    // of them with the same query.
    val searchQuery by profileViewModel.searchQuery.collectAsState()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(0.dp),
    ) {
        // Each chunk is given no modifier of its own, so the modifier applies only to the Column.
        body.forEach { chunk ->
            ChunkView(chunk, profileViewModel, attachmentParentUuid, attachmentAssets, searchQuery)
        }
    }
}
