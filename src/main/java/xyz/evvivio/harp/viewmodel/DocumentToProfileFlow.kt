package xyz.evvivio.harp.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import xyz.evvivio.harp.data.Profile
import xyz.evvivio.orgmode.OrgDocument

/**
 * A flow wrapper over the orgDocument flow that converts it to the Profile flow.
 */
class DocumentToProfileFlow(private val source: Flow<OrgDocument?>) : Flow<Profile?> {
    override suspend fun collect(collector: FlowCollector<Profile?>) {
        // Each collector collects the source anew.
        source.collect(ProfileFromOrgFlowCollector(collector))
    }
}
