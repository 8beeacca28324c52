package xyz.evvivio.harp.viewmodel

import xyz.evvivio.orgmode.OrgSection

/**
 * Orders pairs by the start of their section's first token, latest first.
 */
class SectionsLastFirst<T> : Comparator<T> {
    override fun compare(o1: T, o2: T) =
        compareValues((o2 as Pair<*, OrgSection>).second.tokens.first().range.first, (o1 as Pair<*, OrgSection>).second.tokens.first().range.first)
}
