/*
 * Converts each incoming OrgDocument into a Profile with fromOrgDocument and emits it downstream;
 * null documents and failed parses both emit null.
 */
package xyz.evvivio.harp.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import xyz.evvivio.harp.data.Profile
import xyz.evvivio.harp.data.fromOrgDocument
import xyz.evvivio.harp.data.msgParsingError
import xyz.evvivio.harp.data.toastNotify
import xyz.evvivio.orgmode.OrgDocument

class ProfileFromOrgFlowCollector(private val collector: FlowCollector<Profile?>) : FlowCollector<OrgDocument?> {
    override suspend fun emit(value: OrgDocument?) {

        val profile: Profile? = if (value != null) {
            val parsed = fromOrgDocument(value)
            // On a failed parse, shows a toast with the error message, then yields null.
            if (parsed.isSuccess) parsed.getOrNull() else {
                toastNotify(msgParsingError(parsed.exceptionOrNull()?.message))
                null
            }
        } else {
            null
        }

        // Emits once per incoming value, including nulls.
        collector.emit(profile)
    }
}
