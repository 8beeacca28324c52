package xyz.evvivio.harp.viewmodel

import xyz.evvivio.orgmode.OrgSection

/**
 * Orders pairs by the start of their section's first token, latest first.
 */
class SectionsLastFirst : Comparator<Pair<*, OrgSection>> {
    /**
     * The arguments are swapped to sort descending. Every section needs at least one token, or
     * first() throws.
     */
    override fun compare(o1: Pair<*, OrgSection>, o2: Pair<*, OrgSection>) =
        compareValues(o2.second.tokens.first().range.first, o1.second.tokens.first().range.first)
}
