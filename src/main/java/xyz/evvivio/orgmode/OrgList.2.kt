package xyz.evvivio.orgmode

import kotlinx.serialization.Serializable
import xyz.evvivio.orgmode.lexer.Token

/**
 * Org Mode List
 *
 * See [specs](https://orgmode.org/worg/dev/org-syntax.html#plain-lists-and-items)
 *
 */
@Serializable
sealed class OrgList {
    /**
     * Org list chunk with ordered list items.
     *
     * @param markerStyle Style of list marker to be followed in these items
     *
     * @param items List of [OrgListItem]s
     */
    @Serializable
    data class OrgOrderedList(
            val markerStyle: OrgOrderedListMarker,
            val items: List<OrgListItem>,
            override var tokens: List<Token>
    ): OrgChunk(), OrgElem

    /**
     * Org list chunk with unordered list items
     *
     * @param markerStyle Style of list marker to be followed in these items
     *
     * @param items List of [OrgListItem]s
     */
    @Serializable
    data class OrgUnorderedList(
            val markerStyle: OrgUnorderedListMarker,
            val items: List<OrgListItem>,
            override var tokens: List<Token>
    ): OrgChunk(), OrgElem

    /**
     * Single item of any org mode list
     *
     * @param content List of [OrgChunk] corresponding to this list item
     *
     * @param checkbox State in case it's a checkbox item
     */
    @Serializable
    data class OrgListItem(
            val content: List<OrgChunk>,
            val checkbox: OrgListCheckState?,
            override var tokens: List<Token>
    ): OrgList(), OrgElem
}
