package xyz.evvivio.orgmode

/**
 * Checkbox `state` in checkbox-tagged (see [OrgList.OrgListItem])
 * Unordered and Ordered lists
 */
enum class OrgListCheckState {
    /**
     * PARTIAL is a third state next to CHECKED and UNCHECKED, mapped from the checkbox token.
     */
    CHECKED, UNCHECKED, PARTIAL
}
