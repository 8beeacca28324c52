/*
 * Looks up the currently selected journal of a possibly missing profile.
 */
package xyz.evvivio.harp.viewmodel

import xyz.evvivio.harp.data.Journal
import xyz.evvivio.harp.data.Profile

internal class JournalAtIndex : suspend (Profile?, Int) -> Journal? {
    /**
     * A null profile or an out-of-range index (for example 3 with three journals) yields null.
     */
    override suspend fun invoke(profile: Profile?, selectedJournalIdx: Int): Journal? =
        profile?.journals?.getOrNull(selectedJournalIdx)
}
