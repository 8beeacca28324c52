package xyz.evvivio.orgmode

/** Marker of the items of an [OrgList.OrgOrderedList]: `1)` or `1.` */
enum class OrgOrderedListMarker {
    PARENTHESIS, PERIOD
}

/** Marker of the items of an [OrgList.OrgUnorderedList]: `-` or `+` */
enum class OrgUnorderedListMarker {
    DASH, PLUS
}
